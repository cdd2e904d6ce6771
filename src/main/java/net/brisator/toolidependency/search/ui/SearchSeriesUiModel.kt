/*
 * Parcelable wrapper for a series search result, with isSkeleton marking placeholder entries. The
 * item is written first and the flag second, and CREATOR must read them in that same order.
 */
package net.brisator.toolidependency.search.ui

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.vod.model.Series

data class SearchSeriesUiModel(
    var searchSeriesModel: Series? = null,
    var isSkeleton: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null series round-trips as null through the nullable cast.
        out.writeSerializable(searchSeriesModel)
        out.writeInt(if (isSkeleton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SearchSeriesUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchSeriesUiModel {
            return SearchSeriesUiModel(
                parcel.readSerializable() as Series?,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SearchSeriesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
