/*
 * Registration methods that Gson reads and writes by each constant's @SerializedName string, which
 * here always equals the constant name.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.model.enums

import com.google.gson.annotations.SerializedName

/**
 * EX: EMAIL, MOBILE, FACEBOOK, GOOGLE, APPLE
 */
enum class RegistrationWay(registrationWay: String) {
    @SerializedName("EMAIL")
    EMAIL("EMAIL"),
    @SerializedName("MOBILE")
    MOBILE("MOBILE"),
    @SerializedName("FACEBOOK")
    FACEBOOK("FACEBOOK"),
    @SerializedName("GOOGLE")
    GOOGLE("GOOGLE"),
    @SerializedName("APPLE")
    APPLE("APPLE")
}
