/*
 * Holds one settings record: an integer id plus nullable chat preview, photo and language values
 * that Gson maps from keys of the same names.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.local.model

import com.google.gson.annotations.SerializedName

data class UserSettings(
    val id: Int,
    @SerializedName("chatPreviewOn")
    val chatPreviewOn: Boolean?,
    @SerializedName("showPhotosOn")
    val showPhotosOn: Boolean?,
    @SerializedName("language")
    val language: String?) {

    override fun toString(): String =
        "UserSettings(id=$id, chatPreviewOn=$chatPreviewOn, showPhotosOn=$showPhotosOn, language=$language)"
}
