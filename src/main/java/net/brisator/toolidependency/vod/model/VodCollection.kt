/*
 * Parcelable collection header used to pass a collection between Android components. writeToParcel
 * writes fields in a fixed order and CREATOR reads them back in exactly that order.
 */
package net.brisator.toolidependency.vod.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VodCollection(
        @SerializedName("id") val id: String?,
        @SerializedName("type") val type: ContentType?,
        @SerializedName("name") val name: String?,
        @SerializedName("overview") val overview: String?,
        @SerializedName("posterPath") val posterPath: String?,
        @SerializedName("backdropPath") val backdropPath: String?,
        @SerializedName("order") val order: Int?,
        @SerializedName("color") val color: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodCollection> = object : Parcelable.Creator<VodCollection> {
            override fun createFromParcel(parcel: Parcel): VodCollection {
                return VodCollection(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ContentType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString()
                )
            }

            // Parcelable contract: returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<VodCollection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No special objects such as file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, type MOVIE and order null write id, 1, "MOVIE", name, overview, posterPath,
     * backdropPath, 0, color.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes name rather than toString() because the reader calls valueOf, which expects
            // the constant's name.
            out.writeString(type.name)
        }
        out.writeString(name)
        out.writeString(overview)
        out.writeString(posterPath)
        out.writeString(backdropPath)
        if (order == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(order)
        }
        out.writeString(color)
    }


}
