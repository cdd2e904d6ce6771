/*
 * Gson model of the reply's result object, holding only the forceVerification flag.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("forceVerification")
    val forceVerification: Boolean
)
