/*
 * Models a TV channel as Gson reads it from JSON, with each property bound to a JSON key through
 * SerializedName and the class Serializable.
 */
package net.brisator.toolidependency.livestream.channels.data.source.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *
 * Contains all the information about the TV channel
 */

open class Channel : Serializable {


    /**
     * id defaults to an empty string and order to 0, so a missing JSON key leaves these defaults
     * rather than null.
     */
    @SerializedName(value = "id")
    var id: String = ""

    @SerializedName(value = "order")
    var order = 0

    @SerializedName(value = "name")
    var name: String? = null

    @SerializedName(value = "logoPath")
    var logoPath: String? = null

    @SerializedName(value = "coverImgPath")
    var coverImgPath: String? = null

    @SerializedName(value = "supportsChat")
    var supportsChat: Boolean? = null

    @SerializedName(value = "supportsEPG")
    var supportsEPG: Boolean? = null

    @SerializedName(value = "supportsPlayback")
    var supportsPlayback: Boolean? = null

    @SerializedName(value = "playbackWindow")
    var playbackWindow: Int? = null

}
