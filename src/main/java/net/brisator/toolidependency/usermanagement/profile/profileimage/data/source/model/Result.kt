/*
 * Holds the profilePhoto value Gson reads from the result object.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("profilePhoto")
    val profilePhoto: String?
)
