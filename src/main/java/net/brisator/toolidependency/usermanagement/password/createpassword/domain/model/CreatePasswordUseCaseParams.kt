/*
 * Carries the new password and its language, which defaults to "en" when the caller passes none.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.domain.model

import com.google.gson.annotations.SerializedName

data class CreatePasswordUseCaseParams(
    @SerializedName("language")
    var language: String = "en",
    @SerializedName("password")
    var password: String
)
