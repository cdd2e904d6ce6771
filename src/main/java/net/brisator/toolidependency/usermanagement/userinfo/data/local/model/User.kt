/*
 * Holds one user's profile, which Gson maps from JSON keys matching the property names, with enums
 * for gender, status and registration way. Editable fields are vars so an instance can be changed
 * in place, while id, joinedDate, isSocial, frozenDate, status, registrationWay and referralCode
 * stay fixed. compareTo gives an equality test that skips referralCode, and the alias getters
 * expose existing values under other names.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.local.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.Gender
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.RegistrationWay
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.UserStatus

data class User(
    @SerializedName("id")
    val id: String,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("mobile")
    var mobile: String?,
    @SerializedName("gender")
    var gender: Gender?,
    @SerializedName("joinedDate")
    val joinedDate: String?,
    @SerializedName("birthdate")
    var birthdate: String?,
    @SerializedName("profilePhoto")
    var profilePhoto: String?,
    @SerializedName("isEmailVerified")
    var isEmailVerified: Boolean?,
    @SerializedName("isMobileVerified")
    var isMobileVerified: Boolean?,
    @SerializedName("isSocial")
    val isSocial: Boolean?,
    @SerializedName("frozenDate")
    val frozenDate: String?,
    @SerializedName("hasPassword")
    var hasPassword: Boolean?,
    @SerializedName("status")
    val status: UserStatus?,
    @SerializedName("registrationWay")
    val registrationWay: RegistrationWay?,
    @SerializedName("referralCode")
    val referralCode: String?

    ) : Comparable<User> {

    /**
     * Alias getters forward to the backing property on every read, so emailVerified and
     * mobileVerified follow later assignments to their vars.
     */
    val userId: String get() = id

    val social: Boolean? get() = isSocial

    val emailVerified: Boolean? get() = isEmailVerified

    val mobileVerified: Boolean? get() = isMobileVerified

    // 0 when every field except referralCode matches, otherwise 1
    override fun compareTo(other: User): Int {
        // This differs from the generated equals, which also compares referralCode: two users that
        // differ only in referralCode, say "A" against "B", give compareTo 0 but equals false.
        return if ((this.id == other.id) && (this.firstName == other.firstName) && (this.lastName == other.lastName) && (this.email == other.email) && (this.mobile == other.mobile) && (this.gender == other.gender) && (this.joinedDate == other.joinedDate) && (this.birthdate == other.birthdate) && (this.profilePhoto == other.profilePhoto) && (this.isEmailVerified == other.isEmailVerified) && (this.isMobileVerified == other.isMobileVerified) && (this.isSocial == other.isSocial) && (this.frozenDate == other.frozenDate) && (this.hasPassword == other.hasPassword) && (this.status == other.status) && (this.registrationWay == other.registrationWay)) {
            0
        } else {
            1
        }
    }

    /**
     * Overrides the generated toString with the same format, listing all seventeen properties,
     * referralCode included.
     */
    override fun toString(): String =
        "User(id=$id, firstName=$firstName, lastName=$lastName, email=$email, mobile=$mobile, gender=$gender, joinedDate=$joinedDate, birthdate=$birthdate, profilePhoto=$profilePhoto, isEmailVerified=$isEmailVerified, isMobileVerified=$isMobileVerified, isSocial=$isSocial, frozenDate=$frozenDate, hasPassword=$hasPassword, status=$status, registrationWay=$registrationWay, referralCode=$referralCode)"
}
