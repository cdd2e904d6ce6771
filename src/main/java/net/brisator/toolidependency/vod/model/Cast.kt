/*
 * Holds a cast member's character and order as Gson fields, and gives Cast its own Parcelable
 * format in place of Person's.
 */
package net.brisator.toolidependency.vod.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cast(
        @SerializedName("character")
        val character: String?,

        @SerializedName("order")
        val order: Double?) : Person() {

    /**
     * The parcel holds the character string, then an int flag (0 for a null order, 1 otherwise),
     * then the double only when the flag is 1; createFromParcel must read in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.character)
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.order)
        }
    }

    private class CastCreator : Parcelable.Creator<Cast> {
        override fun createFromParcel(parcel: Parcel): Cast {
            // For example, order 2.0 is written as flag 1 then 2.0 and read back as 2.0, while a
            // null order writes only flag 0, so no double is read.
            return Cast(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Cast?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Cast> = CastCreator()
    }
}
