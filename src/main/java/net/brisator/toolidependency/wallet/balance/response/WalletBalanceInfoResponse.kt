/*
 * Balance reply whose result field maps the JSON key result and may be null.
 */
package net.brisator.toolidependency.wallet.balance.response

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class WalletBalanceInfoResponse (
    @SerializedName("result") var result: Int?) : BaseResponse()
