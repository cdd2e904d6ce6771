package net.brisator.toolidependency.usermanagement.userinfo.data.local.model

import com.google.b.a.c_2
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.Gender
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.RegistrationWay
import net.brisator.toolidependency.usermanagement.userinfo.data.model.enums.UserStatus

data class User(
    @c_2(a = "id")
    val id: String,
    @c_2(a = "firstName")
    var firstName: String?,
    @c_2(a = "lastName")
    var lastName: String?,
    @c_2(a = "email")
    var email: String?,
    @c_2(a = "mobile")
    var mobile: String?,
    @c_2(a = "gender")
    var gender: Gender?,
    @c_2(a = "joinedDate")
    val joinedDate: String?,
    @c_2(a = "birthdate")
    var birthdate: String?,
    @c_2(a = "profilePhoto")
    var profilePhoto: String?,
    @c_2(a = "isEmailVerified")
    var isEmailVerified: Boolean?,
    @c_2(a = "isMobileVerified")
    var isMobileVerified: Boolean?,
    @c_2(a = "isSocial")
    val isSocial: Boolean?,
    @c_2(a = "frozenDate")
    val frozenDate: String?,
    @c_2(a = "hasPassword")
    var hasPassword: Boolean?,
    @c_2(a = "status")
    val status: UserStatus?,
    @c_2(a = "registrationWay")
    val registrationWay: RegistrationWay?,
    @c_2(a = "referralCode")
    val referralCode: String?

    ) : Comparable<User> {

    // 0 when every field except referralCode matches, otherwise 1
    override fun compareTo(other: User): Int {
        // This is an equality test rather than an ordering. Any mismatch gives 1 in both
        // directions, so a.compareTo(b) and b.compareTo(a) can both be 1. Two users differing only
        // in referralCode compare as 0 but are unequal under the generated equals.
        return if ((this.id == other.id) && (this.firstName == other.firstName) && (this.lastName == other.lastName) && (this.email == other.email) && (this.mobile == other.mobile) && (this.gender == other.gender) && (this.joinedDate == other.joinedDate) && (this.birthdate == other.birthdate) && (this.profilePhoto == other.profilePhoto) && (this.isEmailVerified == other.isEmailVerified) && (this.isMobileVerified == other.isMobileVerified) && (this.isSocial == other.isSocial) && (this.frozenDate == other.frozenDate) && (this.hasPassword == other.hasPassword) && (this.status == other.status) && (this.registrationWay == other.registrationWay)) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Lists every constructor property in declaration order, including referralCode.
     */
    override fun toString(): String =
        "User(id=$id, firstName=$firstName, lastName=$lastName, email=$email, mobile=$mobile, gender=$gender, joinedDate=$joinedDate, birthdate=$birthdate, profilePhoto=$profilePhoto, isEmailVerified=$isEmailVerified, isMobileVerified=$isMobileVerified, isSocial=$isSocial, frozenDate=$frozenDate, hasPassword=$hasPassword, status=$status, registrationWay=$registrationWay, referralCode=$referralCode)"
}
