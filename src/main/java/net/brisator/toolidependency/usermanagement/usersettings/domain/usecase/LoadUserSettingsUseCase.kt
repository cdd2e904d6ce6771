package net.brisator.toolidependency.usermanagement.usersettings.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings
import net.brisator.toolidependency.usermanagement.usersettings.domain.repository.UserSettingsRepository
import javax.inject.Inject

/**
 * Builds request metadata from preferences and delegates loading to the repository.
 */
class LoadUserSettingsUseCase @Inject constructor(private val loadingRepository: UserSettingsRepository,
                              private val userPreference: UserPreferences) {

    fun loadUserSettings(): Single<UserSettings> {
        // Both maps are built when this method is called, not on subscription, so preference
        // changes made before subscribing are not seen.
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The output of buildLanguageHeaders is passed as query parameters, not as headers.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return loadingRepository.fetchUserSettings(headers, queryParams)
    }
}
