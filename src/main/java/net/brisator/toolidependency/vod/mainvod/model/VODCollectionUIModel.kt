/*
 * Wraps an optional VodCollection with a skeleton flag and parcels both, leaving the collection's
 * own fields to VodCollection's parceling.
 */
package net.brisator.toolidependency.vod.mainvod.model

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.vod.model.VodCollection

data class VODCollectionUIModel(
    val vodCollection: VodCollection?,
    val isSkeleton: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 marks whether a collection follows, so createFromParcel knows whether
        // to call VodCollection.CREATOR.
        if (vodCollection == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            vodCollection.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isSkeleton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VODCollectionUIModel> {
        override fun createFromParcel(parcel: Parcel): VODCollectionUIModel {
            // Reads the presence marker first, then the collection if one is present, then the
            // skeleton flag, mirroring the order in writeToParcel.
            return VODCollectionUIModel(
                parcel.readInt().let { if (it != 0) VodCollection.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VODCollectionUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
