package net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the profile-edit call that changes the photo: the URL the upload returned.
 */
data class ProfileImageRequest(
    @SerializedName("profilePhoto")
    val profilePhoto: String
)
