/*
 * Starts a server-side language change. It builds the request headers and query parameters from
 * the user's preferences through HeaderFactory, then hands them to the repository together with
 * the language. It returns the Single without subscribing, so no request is sent until a caller
 * subscribes.
 */
package net.brisator.toolidependency.system.languagesettings.source.di

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageResponse
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class SetApplicationLanguageUseCase @Inject constructor(
    private val languageSettingsRepository : LanguageSettingsRepository,
    private val userPreference: UserPreferences) {

    fun setLanguage(language: Language) : Single<LanguageResponse> {

        // Both maps are built eagerly when this method is called, before any subscription, so they
        // reflect the preferences as they are at that moment.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        return languageSettingsRepository.setLanguage(headers, queryParams,language)
    }
}
