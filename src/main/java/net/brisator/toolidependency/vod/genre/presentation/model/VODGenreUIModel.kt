/*
 * Genre model written to and read back from an Android Parcel by hand, so it can travel in bundles
 * and intents.
 */
package net.brisator.toolidependency.vod.genre.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class VODGenreUIModel(
    val id: String,
    val name: String,
    val iconPath: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in id, name, iconPath order, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(iconPath)
    }

    companion object CREATOR : Parcelable.Creator<VODGenreUIModel> {
        /**
         * Reads the three strings in write order; only iconPath may come back null.
         */
        override fun createFromParcel(parcel: Parcel): VODGenreUIModel {
            return VODGenreUIModel(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                iconPath = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VODGenreUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
