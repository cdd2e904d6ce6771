/*
 * Gson-serialized products-list parameter holding a non-null minCoins value.
 */
package net.brisator.toolidependency.wallet.domain.params

import com.google.gson.annotations.SerializedName

data class WalletProductsListPrams(

    @SerializedName("minCoins")
    val minCoins: Int

)
