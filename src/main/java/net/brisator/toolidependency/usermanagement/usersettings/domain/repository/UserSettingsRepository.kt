/*
 * Domain contract for loading settings; the Single emits the settings once or ends with an error.
 */
package net.brisator.toolidependency.usermanagement.usersettings.domain.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

interface UserSettingsRepository {
    fun fetchUserSettings(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<UserSettings>
}
