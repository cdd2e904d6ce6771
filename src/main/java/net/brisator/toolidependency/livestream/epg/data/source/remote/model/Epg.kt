/*
 * Describes one programme in the EPG, with JSON names given for Gson and Parcelable support so
 * instances can travel between Android components. Every field is nullable and has a default, and
 * the nested star statistics swap null counts for the string "0" in their init block.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The status defaults to COMING and the statistics default to all counts "0".
 */
@Parcelize
data class Epg(
    @SerializedName("showName")
    val showName: String? = "",
    @SerializedName("startDate")
    val startDate: String? = "",
    @SerializedName("endDate")
    val endDate: String? = "",
    @SerializedName("duration")
    val duration: Double? = 0.0,
    @SerializedName("reviewsCount")
    val reviewsCount: Long? = 0L,
    @SerializedName("formatedReviewsCount")
    val formattedReviewsCount: String? = "",
    @SerializedName("rate")
    val rate: Double? = 0.0,
    @SerializedName("statistics")
    val statistics: EpgStatistics? = EpgStatistics(
        oneStar = "0",
        twoStars = "0",
        threeStars = "0",
        fourStars = "0",
        fiveStars = "0"
    ),
    @SerializedName("overview")
    val overview: String? = "",
    @SerializedName("status")
    val status: EpgStatus? = EpgStatus.COMING,
    @SerializedName("posterURL")
    val posterUrl: String? = ""
) : Parcelable {

    companion object

    /**
     * Star counts are strings keyed star1 to star5. The properties are var so that the init block
     * can overwrite nulls.
     */
    @Parcelize
    data class EpgStatistics(
        @SerializedName("star1")
        var oneStar: String?,
        @SerializedName("star2")
        var twoStars: String?,
        @SerializedName("star3")
        var threeStars: String?,
        @SerializedName("star4")
        var fourStars: String?,
        @SerializedName("star5")
        var fiveStars: String?
    ) : Parcelable {

        companion object {}

        /**
         * Runs after the constructor assigns the values, so EpgStatistics(null, "3", null, null,
         * null) ends with oneStar "0" and twoStars "3".
         */
        init {
            if (oneStar == null) oneStar = "0"
            if (twoStars == null) twoStars = "0"
            if (threeStars == null) threeStars = "0"
            if (fourStars == null) fourStars = "0"
            if (fiveStars == null) fiveStars = "0"
        }
    }
}
