/*
 * Enumerates the profile entries, from name and contact details to points.
 */
package net.brisator.tooliprime.profile.fields

enum class ProfileField {

    NAME,
    EMAIL,
    MOBILE_NUMBER,
    COUNTRY,
    REGISTRATION_DATE,
    ACCOUNT_TYPE,
    ACCOUNT_ID,
    LAST_PAYMENT_DATE,
    RENEWAL_DATE,
    AVAILABLE_POINTS
}
