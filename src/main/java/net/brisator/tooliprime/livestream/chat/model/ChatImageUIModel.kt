package net.brisator.tooliprime.livestream.chat.model

import java.io.Serializable

/**
 * Serializable so it can be passed through fragment arguments with putSerializable.
 */
class ChatImageUIModel : Serializable {
    var thumbnailUrl: String? = null
    var previewUrl: String? = null
    var imageUrl: String? = null

    // The chat thread reads the image request under these names, in the order the full image
    // preview hands them to loadAuthenticatedImage: the chat user's id (previewUrl), the image
    // path (imageUrl) and the chat token (thumbnailUrl).
    val userId: String? get() = previewUrl
    val authToken: String? get() = thumbnailUrl
    val imagePath: String? get() = imageUrl
}
