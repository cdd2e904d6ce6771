package net.brisator.toolidependency.usermanagement.profile.gender.data.source.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the profile-edit call that changes the gender (MALE or FEMALE).
 */
data class GenderRequest(
    @SerializedName("gender")
    val gender: String
)
