/*
 * Gson fills these fields from the JSON keys status, message and result; message and result may be
 * null.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model

import com.google.gson.annotations.SerializedName

data class ProfileImageResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("result")
    val result: Result?
)
