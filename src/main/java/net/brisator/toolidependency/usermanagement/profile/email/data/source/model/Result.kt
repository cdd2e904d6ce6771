/*
 * Gson model for the nested result object carrying the forceVerification flag.
 */
package net.brisator.toolidependency.usermanagement.profile.email.data.source.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("forceVerification")
    val forceVerification: Boolean
)
