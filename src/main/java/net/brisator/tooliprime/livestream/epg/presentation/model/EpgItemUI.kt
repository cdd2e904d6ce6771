/*
 * Holds one programme of the electronic programme guide for display, with Gson names for each
 * serialized field. The secondary constructor maps the parameter names the schedule screens use
 * onto the primary fields and leaves posterURL and isPlayingNow at their defaults. Read-only
 * aliases then expose some fields under shorter names.
 */
package net.brisator.tooliprime.livestream.epg.presentation.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livestream.epg.presentation.model.EpgUi
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus

/**
 * Only the primary-constructor fields take part in the generated equals, hashCode and copy, so
 * toggling the var flags isExpanded or isPlayingNow changes equality between otherwise identical
 * items.
 */
data class EpgItemUI(
    @SerializedName("showName")
    var showName : String?,
    @SerializedName("startDate")
    var startDate : String?,
    @SerializedName("endDate")
    var endDate : String?,
    @SerializedName("duration")
    val duration : Double? = 0.0,
    @SerializedName("reviewsCount")
    val reviewsCount : Long? = 0,
    @SerializedName("formatedReviewsCount")
    val formattedReviewsCount : String = "0",
    @SerializedName("rate")
    val rate : Double? = 0.0,
    @SerializedName("statistics")
    var statistics : EpgUi.EpgStatisticsUi? = null,
    @SerializedName("overview")
    val overView : String? = null,
    @SerializedName("status")
    val showStatus: EpgStatus?,
    @SerializedName("canPlayback")
    val canPlayback : Boolean? = false,
    @SerializedName("playbackBaseURL")
    val playbackBaseURL : String? = "",
    @SerializedName("playbackAvailableFrom")
    val playbackAvailableFrom : String? = "",
    @SerializedName("channelPlaybackName")
    val channelPlaybackName : String? = "",
    var isExpanded : Boolean? = false,
    @SerializedName("posterURL")
    val posterURL : String? = "",
    var isPlayingNow : Boolean? = false,
) {
    /**
     * Builds an item from a programme of the EPG under the names the schedule screens use.
     */
    constructor(
        name: String?,
        startDate: String?,
        endDate: String?,
        formattedDuration: Double?,
        reviewsCount: Long?,
        formattedReviewsCount: String,
        formattedRate: Double?,
        statistics: EpgUi.EpgStatisticsUi?,
        overview: String?,
        status: EpgStatus?,
        canPlayback: Boolean?,
        playbackBaseUrl: String?,
        playbackAvailableFrom: String?,
        playbackChannelName: String? = "",
        isExpanded: Boolean? = false,
    ) : this(
        showName = name,
        startDate = startDate,
        endDate = endDate,
        duration = formattedDuration,
        reviewsCount = reviewsCount,
        formattedReviewsCount = formattedReviewsCount,
        rate = formattedRate,
        statistics = statistics,
        overView = overview,
        showStatus = status,
        canPlayback = canPlayback,
        playbackBaseURL = playbackBaseUrl,
        playbackAvailableFrom = playbackAvailableFrom,
        channelPlaybackName = playbackChannelName,
        isExpanded = isExpanded,
    )

    // The EPG cell reads these fields under shorter names.
    val expanded: Boolean? get() = isExpanded
    /**
     * Each alias is a getter with no backing field, so it always returns the current value of the
     * field it reads and stays out of equals and copy.
     */
    val status: EpgStatus? get() = showStatus
    /**
     * Reads overView, whose Gson name is "overview"; the alias matches that name in Kotlin code.
     */
    val overview: String? get() = overView
    /**
     * Same value as playbackBaseURL, defaulting to an empty string when no base URL is given.
     */
    val playbackBaseUrl: String? get() = playbackBaseURL
    /**
     * The only way to set posterURL is the primary constructor, because the secondary one never
     * passes it.
     */
    val posterUrl: String? get() = posterURL
}
