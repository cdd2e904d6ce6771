/*
 * Fetches user settings remotely and applies them locally before passing them on. Inside map, a
 * non-null language is written to preferences first, then the settings replace the stored copy
 * through the DAO, and only then is the result emitted. These writes run on the scheduler that
 * delivers the response, and an exception from either one turns the Single into an error.
 */
package net.brisator.toolidependency.usermanagement.usersettings.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.UserSettingsRemoteDataSource
import net.brisator.toolidependency.usermanagement.usersettings.domain.repository.UserSettingsRepository

class UserSettingsRepositoryImpl(private val userPreference: UserPreferences,
                                 private val userSettingsRemoteDataSource: UserSettingsRemoteDataSource,
                                 private val settingsDao: UserSettingsDao)
    : UserSettingsRepository {

    override fun fetchUserSettings(headers: HashMap<String, String>, queryParams: HashMap<String, String>)
            : Single<UserSettings> {
        // Stores the returned language and caches the settings locally before passing them on
        return userSettingsRemoteDataSource.fetchUserSettings(headers, queryParams).map {
            // A null language leaves the stored preference unchanged.
            it.result.language?.run { userPreference.language = this }
            // If this write throws, the language preference has already been updated, and the
            // Single fails without emitting.
            settingsDao.replaceUserSettings(it.result)
            it.result
        }
    }
}
