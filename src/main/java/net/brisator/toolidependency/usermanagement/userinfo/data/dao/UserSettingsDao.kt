/*
 * Storage contract for one settings record, with single-flag setters, a nullable one-shot read,
 * and a replace that clears before inserting.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.dao

import io.reactivex.Flowable
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

interface UserSettingsDao {

    fun getUserSettings(): UserSettings?

    fun setChatPreviewOn(chatPreviewOn: Boolean)

    fun setShowPhotosOn(showPhotosOn: Boolean)

    fun clearUserSettings()

    fun insertUserSettings(userSettings: UserSettings)

    fun updateUserSettings(userSettings: UserSettings)

    /**
     * Unlike getUserSettings, the element type here is non-null, so an empty store cannot be
     * emitted as null.
     */
    fun observeUserSettings(): Flowable<UserSettings>

    fun replaceUserSettings(userSettings: UserSettings) {
        clearUserSettings()
        insertUserSettings(userSettings)
    }

}
