/*
 * Dagger module for language settings that binds the repository interface to its injected
 * implementation and builds the API service through ServiceFactory.
 */
package net.brisator.toolidependency.system.languagesettings.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.system.languagesettings.data.LanguageSettingsRepositoryImpl
import net.brisator.toolidependency.system.languagesettings.data.remote.retrofit.LanguageSettingsApiService
import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class LanguageSettingsModule {

    //Define module components

    @Provides
    fun provideLanguageSettingsRepository(languageSettingsRepositoryImpl: LanguageSettingsRepositoryImpl)
            : LanguageSettingsRepository {
        // The implementation is built by its @Inject constructor, and this method only exposes it
        // under the interface type.
        return languageSettingsRepositoryImpl
    }

    @Provides
    fun provideLanguageSettingsApiService(userPreference: UserPreferences)
            : LanguageSettingsApiService {
        // The base URL comes from the environment saved in UserPreferences at the moment this
        // provider runs. The provider has no scope annotation, so each injection reads that
        // environment again.
        return ServiceFactory().createService(
            LanguageSettingsApiService::class.java, userPreference.environment.middlewareBaseURL)
    }
}
