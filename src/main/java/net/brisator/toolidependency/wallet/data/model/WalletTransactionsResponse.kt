/*
 * Holds one page of wallet transactions read by Gson. Equality covers only the transaction list
 * and totalCount, so fields from BaseResponse take no part in equals, hashCode or toString.
 */
package net.brisator.toolidependency.wallet.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

class WalletTransactionsResponse : BaseResponse() {
    @SerializedName("result")
    var result: List<WalletTransaction>? = null
        private set

    @SerializedName("totalCount")
    private var totalCount: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletTransactionsResponse) return false
        return when {
            result != other.result -> false
            totalCount != other.totalCount -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on null gives 0, so a response with neither field set hashes to 0.
        return result.hashCode() * 31 + totalCount.hashCode()
    }

    override fun toString(): String {
        return "WalletTransactionsResponse(result=$result, total=$totalCount)"
    }
}
