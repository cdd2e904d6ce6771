/*
 * Holds the reply body. Gson can leave result null despite its type, which is why fetchAccount
 * reads it with ?.
 */
package net.brisator.toolidependency.account.data.source.remote.response

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.account.data.local.model.Account

data class AccountResponse(
    @SerializedName("result") val result: Account,
    @SerializedName("status") val status: String,
)
