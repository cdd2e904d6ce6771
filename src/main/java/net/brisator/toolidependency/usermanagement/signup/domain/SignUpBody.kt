/*
 * Holds the sign-up request sent as JSON, with the SerializedName keys fixing the field names. The
 * fields are var so that SignUpUseCase can trim them in place before sending.
 */
package net.brisator.toolidependency.usermanagement.signup.domain

import com.google.gson.annotations.SerializedName

data class SignUpBody(
        @SerializedName("firstName") var firstName: String,
        @SerializedName("lastName") var lastName: String,
        @SerializedName("password") var password: String,
        @SerializedName("mobile") var mobile: String?,
        @SerializedName("email") var email: String?,
        @SerializedName("profileImgUrl") var profileImgUrl: String?,
        @SerializedName("referralCode") var referralCode: String?,
        @SerializedName("FCMToken") var FCMToken: String?
)
