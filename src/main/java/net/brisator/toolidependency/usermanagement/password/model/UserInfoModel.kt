/*
 * Holds a user id with non-null password and social flags for the view model to consume.
 */
package net.brisator.toolidependency.usermanagement.password.model

data class UserInfoModel(
    val id: String,
    val hasPassword: Boolean,
    val social: Boolean)
