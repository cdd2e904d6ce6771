/*
 * Kinds of profile row; each ProfileItemUI is tagged with one.
 */
package net.brisator.toolidependency.usermanagement.profile.presentation.ui.items

enum class ProfileItemType {
    IMAGE,
    FULLNAME,
    EMAIL,
    MOBILE,
    BIRTHDATE,
    GENDER,
    FIRSTNAME,
    LASTNAME,
    FROZEN_DATE,
    ACCOUNT_STATUS
}
