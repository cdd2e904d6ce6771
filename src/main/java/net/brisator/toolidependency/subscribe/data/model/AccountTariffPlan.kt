/*
 * Groups the tariffs of one account plan under its accountName, while the config id and
 * description stay private.
 */
package net.brisator.toolidependency.subscribe.data.model

import com.google.gson.annotations.SerializedName

data class AccountTariffPlan(@SerializedName("originalAccountConfigId") private val originalAccountConfigId: String,
                             @SerializedName("accountName") val accountName: String,
                             @SerializedName("accountDescription") private val accountDescription: String,
                             @SerializedName("tariffs") val tariffs: MutableList<AccountTariff>)
