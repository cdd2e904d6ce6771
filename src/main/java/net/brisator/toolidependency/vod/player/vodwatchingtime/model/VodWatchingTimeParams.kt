/*
 * Request body for the watch-time call. providerName has no SerializedName, so Gson writes it
 * under its Kotlin name, and default Gson leaves out null optional fields.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.model

import com.google.gson.annotations.SerializedName

data class VodWatchingTimeParams(
        @SerializedName("id") val titleId: String,
        @SerializedName("currentTime") val currentTime: Int,
        @SerializedName("type") val type: String,
        @SerializedName("duration") val duration: Int,
        @SerializedName("providerId") val providerId: String?,
        val providerName: String?,
        @SerializedName("titleDuration") val titleDuration: Int?



)
