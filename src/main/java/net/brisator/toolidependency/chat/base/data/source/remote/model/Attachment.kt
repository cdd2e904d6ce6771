/*
 * Gson model of one message attachment that maps snake_case keys like title_link and image_url to
 * properties. Outside code can read only description, imageDimensions and imageUrl. It is
 * Serializable so it can travel inside a Serializable Message.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Attachment : Serializable {
    @SerializedName("ts")
    private var ts: String? = null
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("title_link")
    private var titleLink: String? = null
    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("type")
    private var type: String? = null
    @SerializedName("image_dimensions")
    var imageDimensions: ImageDimensions? = null
        private set

    @SerializedName("image_url")
    var imageUrl: String? = null
        private set

    /**
     * The chat thread reads the image URL under this name.
     */
    val imageURL: String? get() = imageUrl

    constructor() {}
    /**
     * Builds an attachment that carries only an image URL; every other field stays null.
     */
    constructor(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

}
