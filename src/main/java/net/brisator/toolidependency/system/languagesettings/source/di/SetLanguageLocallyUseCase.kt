/*
 * Saves a language on the device only, through the repository's saveLanguage, and makes no server
 * call.
 */
package net.brisator.toolidependency.system.languagesettings.source.di

import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository
import javax.inject.Inject

class SetLanguageLocallyUseCase @Inject constructor(private val languageSettingsRepository: LanguageSettingsRepository) {

    fun setLanguage (language: Language) {
        languageSettingsRepository.saveLanguage(language)
    }
}
