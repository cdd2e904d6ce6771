/*
 * Gender values that Gson maps to and from JSON by their @SerializedName strings, where UNKNOWN is
 * written in lowercase.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.model.enums

import com.google.gson.annotations.SerializedName

enum class Gender(gender: String) {
    @SerializedName("MALE")
    MALE("ACTIVE"),
    @SerializedName("FEMALE")
    FEMALE("FEMALE"),
    @SerializedName("unknown")
    UNKNOWN("unknown")
}
