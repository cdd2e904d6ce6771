package net.brisator.toolidependency.usermanagement.profile.email.data.source.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the update-email call.
 */
data class EmailBody(
    @SerializedName("email")
    val email: String
)
