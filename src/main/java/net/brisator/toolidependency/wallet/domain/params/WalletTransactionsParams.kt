/*
 * Gson-mapped paging parameters. Both fields are nullable and default to 0 when omitted.
 */
package net.brisator.toolidependency.wallet.domain.params

import com.google.gson.annotations.SerializedName

data class WalletTransactionsParams(

    @SerializedName("limit")
    val limit: Int? = 0,

    @SerializedName("page")
    val page: Int? = 0

)
