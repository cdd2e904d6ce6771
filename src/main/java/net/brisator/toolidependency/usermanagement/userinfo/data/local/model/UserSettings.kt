package net.brisator.toolidependency.usermanagement.userinfo.data.local.model

import com.google.b.a.c_2

/**
 * Only id lacks the annotation the other fields carry, and the nullable fields stay null when
 * unset.
 */
data class UserSettings(
    val id: Int,
    @c_2(a = "chatPreviewOn")
    val chatPreviewOn: Boolean?,
    @c_2(a = "showPhotosOn")
    val showPhotosOn: Boolean?,
    @c_2(a = "language")
    val language: String?) {

    override fun toString(): String =
        "UserSettings(id=$id, chatPreviewOn=$chatPreviewOn, showPhotosOn=$showPhotosOn, language=$language)"
}
