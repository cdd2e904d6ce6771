/*
 * Serializable Gson pair of an image's height and width, read through getHeight and getWidth;
 * Attachment holds it under image_dimensions.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageDimensions(
        @SerializedName("height")
        private var height: Int,
        @SerializedName("width")
        private var width: Int
) : Serializable {

    fun getHeight(): Int { return height }
    fun getWidth(): Int { return width}

}
