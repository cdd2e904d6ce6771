/*
 * Gson-mapped promotion nested inside Result; all five values, including expiry date and remaining
 * count, are kept as private strings.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model

import com.google.gson.annotations.SerializedName

data class Promotion(@SerializedName("id") private val id: String,
                     @SerializedName("name") private val name: String,
                     @SerializedName("code") private val code: String,
                     @SerializedName("expireDate") private val expireDate: String,
                     @SerializedName("remaining") private val remaining: String)
