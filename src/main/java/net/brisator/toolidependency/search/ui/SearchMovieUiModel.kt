/*
 * Parcelable wrapper for a movie search result, with isSkeleton marking placeholder entries. The
 * item is written first and the flag second, and CREATOR must read them in that same order.
 */
package net.brisator.toolidependency.search.ui

import android.os.Parcel
import android.os.Parcelable
import net.brisator.toolidependency.vod.model.Movie

data class SearchMovieUiModel(
    var searchMovieModel: Movie? = null,
    var isSkeleton: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null movie round-trips as null through the nullable cast.
        out.writeSerializable(searchMovieModel)
        out.writeInt(if (isSkeleton) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SearchMovieUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchMovieUiModel {
            return SearchMovieUiModel(
                parcel.readSerializable() as Movie?,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SearchMovieUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
