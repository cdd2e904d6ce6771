/*
 * Holds one channel's show record as used by the local cache, with Gson keys for JSON mapping.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default naming, unannotated properties keep their own names as keys, while rate
 * reads averageRate; reviewsCount (Int) and reviewCount (Long) are distinct keys, and timeLeft,
 * statistics, review and the playback fields may be null.
 */
data class ChannelShowEntity(
        var channelName: String,
        var channelId: String,
        @SerializedName("showName")
        val showName: String,
        @SerializedName("programName")
        val programName: String,
        @SerializedName("startDate")
        val startDate: String,
        @SerializedName("endDate")
        val endDate: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("reviewsCount")
        val reviewsCount: Int,
        @SerializedName("averageRate")
        val rate: Float,
        var timeLeft: Long?,
        @SerializedName("isRunningNow")
        val isRunningNow: Boolean,
        @SerializedName("reviewCount")
        val reviewCount: Long,
        var statistics: RateStatistics?,
        val review: Review?,
        @SerializedName("channelPlaybackBaseURL")
        val channelPlaybackBaseURL: String?,
        @SerializedName("channelPlaybackName")
        val channelPlaybackName: String?,
        @SerializedName("canPlayback")
        val canPlayback: Boolean?
) {
}
