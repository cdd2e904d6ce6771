/*
 * Gson reads the upper-case JSON values into these constants. toString gives lower-case text,
 * while name stays upper-case.
 */
package net.brisator.toolidependency.wallet.data.model

import com.google.gson.annotations.SerializedName

enum class TransactionType {

    @SerializedName("CREDIT")
    CREDIT,
    @SerializedName("DEBIT")
    DEBIT;

    override fun toString(): String {
        return when (this) {
            CREDIT -> "credit"
            DEBIT -> "debit"
        }
    }
}
