/*
 * Wraps an EpisodeDetails with a skeleton flag and makes the pair Parcelable so it can be passed
 * through Android parcels.
 */
package net.brisator.toolidependency.vod.mainvod.model

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.vod.model.EpisodeDetails

data class EpisodeDetailsUIModel(
    val episodeDetails: EpisodeDetails,
    val isSkeleton: Boolean = false
) : Parcelable {

    /**
     * Writes the details as a Serializable, then the flag as 1 or 0; createFromParcel must read
     * them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(episodeDetails)
        parcel.writeInt(if (isSkeleton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpisodeDetailsUIModel> {
        override fun createFromParcel(parcel: Parcel): EpisodeDetailsUIModel {
            return EpisodeDetailsUIModel(
                parcel.readSerializable() as EpisodeDetails,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EpisodeDetailsUIModel?> {
            return arrayOfNulls(size)
        }
    }

}
