/*
 * Gson model of the update-mobile reply; result is nullable because the reply may lack it, while
 * message and status are typed non-null.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class EditMobileResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("result")
    val result: Result?,
    @SerializedName("status")
    val status: String
)
