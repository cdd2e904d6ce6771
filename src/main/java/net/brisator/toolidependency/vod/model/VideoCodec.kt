/*
 * Video codecs that Gson maps from the JSON strings HEVC, H264 and OTHER.
 */
package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class VideoCodec(value: String) : Serializable {
    @SerializedName("HEVC")
    HEVC("HEVC"),

    @SerializedName("H264")
    H264("H264"),

    @SerializedName("OTHER")
    OTHER("OTHER")
}
