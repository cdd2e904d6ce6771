/*
 * Holds one cast member's details, all nullable, and lets Android pass them through a Parcel.
 * writeToParcel and CastParcelCreator must handle the fields in the same order: five strings, then
 * an int flag, then a double only when the flag is 1.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.cast

import android.os.Parcel
import android.os.Parcelable

/**
 * order is the only field that is not a string, so only it needs a presence flag; writeString
 * already copes with null strings.
 */
data class CastUI(
        val id: String?,
        val name: String?,
        val character: String?,
        val gender: String?,
        val profileURL: String?,
        val order: Double?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(character)
            writeString(gender)
            writeString(profileURL)
            // A leading flag tells the reader whether an order value follows
            if (order == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(order)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastUI> = CastParcelCreator()
    }

    private class CastParcelCreator : Parcelable.Creator<CastUI> {
        override fun createFromParcel(parcel: Parcel): CastUI = with(parcel) {
            val id = readString()
            val name = readString()
            val character = readString()
            val gender = readString()
            val profileURL = readString()
            // A flag of 0 gives a null order and any other value reads a double, so order 4.0 goes
            // out as 1 then 4.0 and comes back as 4.0.
            val order = if (readInt() == 0) null else readDouble()
            CastUI(id, name, character, gender, profileURL, order)
        }

        override fun newArray(size: Int): Array<CastUI?> = arrayOfNulls(size)

    }
}
