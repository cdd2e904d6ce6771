package net.brisator.toolidependency.vod.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id defaults to an empty string, the rest to null. SeasonTrailer extends this with its series fields.
 */
open class Video(@field:SerializedName("id")
                 var id: String? = "",
                 @field:SerializedName("name")
                 var name: String? = null,
                 @field:SerializedName("streamUrls")
                 var streamUrls: List<VideoUrl>? = null,
                 @field:SerializedName("thumbnail")
                 var thumbnail: String? = null,
                 @field:SerializedName("duration")
                 var duration: Int? = null) : Serializable
