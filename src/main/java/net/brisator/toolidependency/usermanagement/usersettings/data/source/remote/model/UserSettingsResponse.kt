package net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

/**
 * Answer of the user settings call: the status and the settings that are stored on this device.
 */
data class UserSettingsResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("result")
    val result: UserSettings
)
