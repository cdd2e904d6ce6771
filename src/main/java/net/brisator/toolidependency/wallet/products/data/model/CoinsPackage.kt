/*
 * Coin package with an id, title, description and optional price, mapped from JSON by Gson and
 * able to travel in Android Parcels. writeToParcel and the Parcel constructor must use the same
 * order: three strings, then a presence flag, then the nested price, which CoinsPrice writes
 * itself. CREATOR rebuilds instances from that stream.
 */
package net.brisator.toolidependency.wallet.products.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoinsPackage(@field:SerializedName("id")
                   val id: String? = "",

                   @field:SerializedName("title")
                   val title: String? = "",

                   @field:SerializedName("description")
                   val description: String? = "",

                   @field:SerializedName("price")
                   val price: CoinsPrice? = null): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A flag of 0 gives a null price,
     * and any other value reads a nested CoinsPrice from the same parcel position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else CoinsPrice.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // 0 marks a missing price, 1 a price that follows
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }

    }

    /**
     * Nothing here holds file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoinsPackage> {
        override fun createFromParcel(parcel: Parcel): CoinsPackage {
            return CoinsPackage(parcel)
        }

        override fun newArray(size: Int): Array<CoinsPackage?> {
            return arrayOfNulls(size)
        }
    }
}
