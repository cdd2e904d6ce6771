/*
 * Enumerates user attribute keys, each built with a lowercase snake_case string argument.
 */
package net.brisator.toolidependency.analytics.model

enum class UserAttributeKey(name:String) {
    ID("id"),
    BIRTHDATE("birthdate"),
    EMAIL("email"),
    EMAIL_VERIFIED("email_verified"),
    GENDER("gender"),
    MOBILE("mobile"),
    MOBILE_VERIFIED("mobile_verified"),
    REGISTER_WAY("register_way"),
    APP_LANGUAGE("app_language")

}
