package net.brisator.toolidependency.vod.mainvod.request

import com.google.gson.annotations.SerializedName

/**
 * Names the title whose details are asked for; the last watched episode of a series is looked up
 * by the series id.
 */
data class VodDetailParams(
    @SerializedName("id")
    val titleId: String?
)
