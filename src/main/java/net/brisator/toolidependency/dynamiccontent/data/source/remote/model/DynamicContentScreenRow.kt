/*
 * One row of a dynamic screen as read by Gson, also passable between Android components as a
 * Parcel; writeToParcel and CREATOR must handle the same fields in the same order, or every later
 * field is misread.
 */
package net.brisator.toolidependency.dynamiccontent.data.source.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicContentScreenRow(
        @SerializedName(value = "title") val title: String?,
        @SerializedName(value = "order") val order: Int?,
        @SerializedName(value = "displayType") val displayType: DynamicContentSection?,
        @SerializedName(value = "filter") val filter: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Title and filter go in as plain strings, whose null Parcel handles itself, so they
            // need no flag.
            writeString(title)
            // For order 5 the parcel gets 1 then 5, for null only 0, so the reader takes a second
            // int only after reading a 1.
            if (order == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(order)
            }
            if (displayType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The section is written by constant name, which createFromParcel turns back into
                // the constant with valueOf.
                writeString(displayType.name)
            }
            writeString(filter)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicContentScreenRow> {
            override fun createFromParcel(parcel: Parcel): DynamicContentScreenRow {
                // nullable values are preceded by a flag, 0 meaning null
                return DynamicContentScreenRow(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() != 0) DynamicContentSection.valueOf(parcel.readString()!!) else null,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DynamicContentScreenRow?> {
                return arrayOfNulls(size)
            }
        }
    }


}
