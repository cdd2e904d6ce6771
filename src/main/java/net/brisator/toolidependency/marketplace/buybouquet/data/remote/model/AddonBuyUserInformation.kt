package net.brisator.toolidependency.marketplace.buybouquet.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.brisator.toolidependency.vod.model.Price

/**
 * Model of Buy User Bouquet information
 * @param endDate Represent last day of subscrtiption of user
 * @param partialPrice Amount of prepaid or already paid amount.
 * @param originalPrice Its the actual amount to be paid for a billing cycle
 * @param activeBillingCycle is active billing cycle for a subscription
 */
data class AddonBuyUserInformation(
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("partialPrice") val partialPrice: Price? = null,
    @SerializedName("originalPrice") val originalPrice: Price? = null,
    @SerializedName("activeBillingCycle") val activeBillingCycle: Boolean? = null
) : Parcelable {

    /**
     * What the user pays now and whether a billing cycle is running, as the buy screen reads them.
     */
    val price: Price? get() = partialPrice
    val hasBillingCycle: Boolean? get() = activeBillingCycle

    /**
     * Field order here must match createFromParcel exactly, because a Parcel is read back by
     * position, not by name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endDate)
        // Price must implement Serializable for this cast to succeed; a null price is written and
        // read back as null.
        parcel.writeSerializable(partialPrice as Serializable?)
        parcel.writeSerializable(originalPrice as Serializable?)
        // presence flag first, then the value itself
        if (activeBillingCycle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (activeBillingCycle) 1 else 0)
        }

    }

    /**
     * No file descriptors are parcelled, so 0 is the correct flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AddonBuyUserInfromation(endDate=$endDate, partialPrice=$partialPrice, price=$originalPrice, activeBillingCycle=$activeBillingCycle)"
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AddonBuyUserInformation> {
        override fun createFromParcel(parcel: Parcel): AddonBuyUserInformation {
            // The Boolean comes back as two ints. A first int of 0 gives null; otherwise the
            // second int gives true for 1 and false for 0.
            return AddonBuyUserInformation(
                parcel.readString(),
                parcel.readSerializable() as Price?,
                parcel.readSerializable() as Price?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddonBuyUserInformation?> {
            return arrayOfNulls(size)
        }
    }

}
