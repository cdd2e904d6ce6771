/*
 * A wallet transaction read from JSON by Gson and passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the fields in the same order. A 0/1
 * flag goes ahead of the nullable amount and type so that null survives the round trip.
 */
package net.brisator.toolidependency.wallet.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletTransaction(
    @SerializedName("id")
    private val id: String? = "",
    @SerializedName("createDate")
    val creationDate: String? = "",
    @SerializedName("amount")
    val amountInPoints: Double? = 0.0,
    @SerializedName("transactionType")
    val transactionType: TransactionType? = TransactionType.CREDIT,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("description")
    val description: String? = ""
) : Parcelable {

    /**
     * The transaction's date and amount under the names the transaction list reads.
     */
    val createDate: String? get() = creationDate
    val amount: Double? get() = amountInPoints

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(creationDate)
        // Example: an amount of 12.5 is written as 1 then 12.5. A null amount is written as 0
        // alone, and the reader reads no double after a 0.
        if (amountInPoints == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(amountInPoints)
        }
        if (transactionType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The constant's name, such as DEBIT, is stored so that valueOf can rebuild it; the
            // lower-case toString text would not match.
            parcel.writeString(transactionType.name)
        }
        parcel.writeString(title)
        parcel.writeString(description)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletTransaction> {
        override fun createFromParcel(parcel: Parcel): WalletTransaction {
            return WalletTransaction(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else TransactionType.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WalletTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
