/*
 * Parcelable UI model for one EPG show, with a nested model of star-count statistics, so instances
 * can be passed between Android components. The Parcel constructor must read values in exactly the
 * order and format that writeToParcel writes them. Strings are written directly, because Parcel
 * can carry null strings. Each nullable number, the statistics object, the status enum and status
 * are each preceded by an int flag, 0 for null and 1 for present.
 */
package net.brisator.toolidependency.livestream.epg.presentation.model

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus

data class EpgUi(
    var showName: String?,
    val startDate: String?,
    val endDate: String?,
    val duration: Double?,
    val reviewsCount: Long?,
    val formattedReviewsCount: String,
    val rate: Double?,
    val statistics: EpgStatisticsUi?,
    val overView: String?,
    val showStatus: EpgStatus?,
    var status: Int?
) : Parcelable {

    // Every star count defaults to "0".
    data class EpgStatisticsUi(
        var oneStar: String? = "0",
        var twoStars: String? = "0",
        var threeStars: String? = "0",
        var fourStars: String? = "0",
        var fiveStars: String? = "0"
    ) : Parcelable {
        /**
         * Reads the five strings in the order writeToParcel writes them. A null that is read stays
         * null rather than becoming the "0" default, because every argument is passed explicitly.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {}

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(oneStar)
            parcel.writeString(twoStars)
            parcel.writeString(threeStars)
            parcel.writeString(fourStars)
            parcel.writeString(fiveStars)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<EpgStatisticsUi> {
            override fun createFromParcel(parcel: Parcel): EpgStatisticsUi {
                return EpgStatisticsUi(parcel)
            }

            override fun newArray(size: Int): Array<EpgStatisticsUi?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each flag that is read decides whether a value follows. For example, a null duration is
     * written as a lone 0, so the read here yields null and the next readInt is the reviewsCount
     * flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else EpgStatisticsUi.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else EpgStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {}

    // Each nullable non-string value is preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showName)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(duration)
        }
        if (reviewsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(reviewsCount)
        }
        parcel.writeString(formattedReviewsCount)
        if (rate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rate)
        }
        if (statistics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The statistics are written inline into this same parcel, right after the flag, which
            // matches the nested createFromParcel call in the constructor.
            statistics.writeToParcel(parcel, flags)
        }
        parcel.writeString(overView)
        if (showStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(showStatus.name)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // status is a mutable property, so Kotlin cannot smart-cast it after the null check,
            // and !! is needed.
            parcel.writeInt(status!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that field to rebuild an EpgUi from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<EpgUi> {
        override fun createFromParcel(parcel: Parcel): EpgUi {
            return EpgUi(parcel)
        }

        override fun newArray(size: Int): Array<EpgUi?> {
            return arrayOfNulls(size)
        }
    }
}
