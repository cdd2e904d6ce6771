package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the profile-edit call that changes the birth date.
 */
data class BirthDateBody(
    @SerializedName("birthdate")
    val birthDate: String
)
