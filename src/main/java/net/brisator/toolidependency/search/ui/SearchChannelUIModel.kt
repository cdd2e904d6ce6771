/*
 * Wraps a channel search result for parcelling, with isSkeleton marking placeholder entries.
 * writeToParcel writes the item and then the flag, and CREATOR reads them back in that same order.
 */
package net.brisator.toolidependency.search.ui

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.search.data.model.ChannelItem

data class SearchChannelUIModel(
    var searchChannelModel: ChannelItem? = null,
    var isSkeleton: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null item is written as null and read back as null through the nullable cast.
        out.writeSerializable(searchChannelModel)
        out.writeInt(if (isSkeleton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SearchChannelUIModel> {
        override fun createFromParcel(parcel: Parcel): SearchChannelUIModel {
            return SearchChannelUIModel(
                parcel.readSerializable() as ChannelItem?,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SearchChannelUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
