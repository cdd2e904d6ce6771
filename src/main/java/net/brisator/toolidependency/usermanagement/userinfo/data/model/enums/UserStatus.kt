/*
 * User account states that Gson maps to and from JSON through their uppercase @SerializedName
 * strings.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.model.enums

import com.google.gson.annotations.SerializedName

enum class UserStatus(status: String) {
    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),
    @SerializedName("UNVERIFIED")
    UNVERIFIED("UNVERIFIED"),
    @SerializedName("TEMP")
    TEMP("TEMP")
}
