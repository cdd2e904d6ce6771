/*
 * Combines the device's stored language with a remote API behind the repository interface. Reads
 * and local saves go straight to LanguagePreferences. setLanguage sends the language name to the
 * server and, once the call succeeds, stores the returned language on the device before it emits
 * the response.
 */
package net.brisator.toolidependency.system.languagesettings.data

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.data.auth.LanguagePreferences
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageSettingsRequest as LanguageBodyModel
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageResponse
import net.brisator.toolidependency.system.languagesettings.data.remote.retrofit.LanguageSettingsApiService
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository
import javax.inject.Inject

class LanguageSettingsRepositoryImpl @Inject constructor(
    private val languagePreferences: LanguagePreferences,
    private val languageSettingsApiService: LanguageSettingsApiService
) : LanguageSettingsRepository {

    /**
     * Writes only to the device preferences and makes no network call.
     */
    override fun saveLanguage(language: Language) {
        languagePreferences.setLanguage(language)
    }
    override fun setLanguage(
        headers: HashMap<String, String>,queryParams: HashMap<String, String>, language: Language
    ): Single<LanguageResponse> {

        return languageSettingsApiService.setLanguage(
            headers,
            queryParams,
            LanguageBodyModel(language.name)
        ).map {
            // Only a non-null server result is stored, so a null result leaves the saved
            // preference unchanged.
            it.result?.let { it1 -> languagePreferences.setLanguage(it1) }
            // The response is then rewritten to carry the requested language, so subscribers see
            // the value that was asked for even when the server returned null or another language.
            it.result = language
            it
        }
    }
    override fun getLanguage (): Language {

        return languagePreferences.getLanguage()
    }
}
