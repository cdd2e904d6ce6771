/*
 * Gson reads the update reply into a status, an optional message and an optional, privately held
 * result.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model

import com.google.gson.annotations.SerializedName

data class FullNameResponse(@SerializedName("status") val status: String,
                            @SerializedName("message") val message: String?,
                            @SerializedName("result") private val result: Result?)
