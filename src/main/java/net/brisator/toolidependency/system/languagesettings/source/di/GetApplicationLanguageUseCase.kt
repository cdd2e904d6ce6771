/*
 * Gives callers the stored app language by delegating directly to the repository, so they get
 * English when no valid value is saved.
 */
package net.brisator.toolidependency.system.languagesettings.source.di

import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository
import javax.inject.Inject

class GetApplicationLanguageUseCase @Inject constructor(private val languageSettingsRepository : LanguageSettingsRepository) {

    fun getLanguage () : Language {
        return languageSettingsRepository.getLanguage()
    }
}
