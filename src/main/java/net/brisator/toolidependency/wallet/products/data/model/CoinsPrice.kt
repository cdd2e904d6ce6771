/*
 * Price amount and currency, mapped from JSON by Gson and parcelable so it can be nested inside
 * CoinsPackage parcels. Because the amount is nullable, it is written behind an int flag, and the
 * currency string follows. The Parcel constructor reads both back in that same order.
 */
package net.brisator.toolidependency.wallet.products.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoinsPrice(@field:SerializedName("amount")
                 val amount: Double? = 0.0,

                 @field:SerializedName("currency")
                 val currency: String? = "") : Parcelable {
    /**
     * A flag of 0 restores a null amount; otherwise the following double is read. For example, 1
     * then 4.99 gives an amount of 4.99.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a missing amount, 1 an amount that follows
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        // Written last to match the second read in the Parcel constructor.
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoinsPrice> {
        override fun createFromParcel(parcel: Parcel): CoinsPrice {
            return CoinsPrice(parcel)
        }

        override fun newArray(size: Int): Array<CoinsPrice?> {
            return arrayOfNulls(size)
        }
    }
}
