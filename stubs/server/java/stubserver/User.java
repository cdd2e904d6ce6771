// Part of stubs/server: a stand-in for the app's servers (middleware, data, media, chat, GraphQL),
// run on 127.0.0.1 by the tests and by the README start.
package stubserver;

/**
 * A user's profile, with the JSON keys of the app's User model (userinfo/data/local/model/User.kt);
 * served as it is by mobile/user/v4/userInfo.
 */
final class User {
    String id;
    String firstName;
    String lastName;
    String email;
    String mobile;
    /** MALE, FEMALE or unknown. */
    String gender;
    String joinedDate;
    /** yyyy-MM-dd. */
    String birthdate;
    /** A URL, or a path relative to the media host. */
    String profilePhoto;
    Boolean isEmailVerified;
    Boolean isMobileVerified;
    Boolean isSocial;
    String frozenDate;
    Boolean hasPassword;
    /** ACTIVE, UNVERIFIED or TEMP. */
    String status;
    /** EMAIL, MOBILE, FACEBOOK, GOOGLE or APPLE. */
    String registrationWay;
    String referralCode;
}
