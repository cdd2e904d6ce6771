/*
 * Stream formats that Gson matches by @SerializedName, so the JSON text "MPEG-DASH" maps to
 * MPEG_DASH.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class StreamFormat(value: String) : Serializable {
    @SerializedName("HLS")
    HLS("HLS"),

    @SerializedName("MPEG-DASH")
    MPEG_DASH("MPEG-DASH"),

    @SerializedName("EXTERNAL")
    EXTERNAL("EXTERNAL");

    companion object
}
