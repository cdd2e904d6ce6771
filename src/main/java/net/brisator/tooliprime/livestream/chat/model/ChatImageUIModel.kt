package net.brisator.tooliprime.livestream.chat.model

import java.io.Serializable

/**
 * Serializable so it can be passed through fragment arguments with putSerializable.
 */
class ChatImageUIModel : Serializable {
    var thumbnailUrl: String? = null
    var previewUrl: String? = null
    var imageUrl: String? = null
}
