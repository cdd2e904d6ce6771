package net.brisator.toolidependency.system.languagesettings.source.di

import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository

/**
 * Delegates to the repository; the non-null return type means a language is always returned.
 */
class GetApplicationLanguageUseCase (private val languageSettingsRepository : LanguageSettingsRepository) {

    fun getLanguage () : Language {
        return languageSettingsRepository.getLanguage()
    }
}
