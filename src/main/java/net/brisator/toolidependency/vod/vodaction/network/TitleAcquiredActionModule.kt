/*
 * Dagger module that builds the title-acquired-action API service against the user's configured
 * middleware base URL and exposes the repository implementation under its interface type.
 */
package net.brisator.toolidependency.vod.vodaction.network

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.vodaction.data.remote.network.TitleAcquiredActionAPIService
import net.brisator.toolidependency.vod.vodaction.data.repository.TitleAcquiredActionRepositoryImpl
import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository

@Module
class TitleAcquiredActionModule {

    @Provides
    fun provideApiService(userPreference: UserPreferences): TitleAcquiredActionAPIService {
        // The base URL is read from the preferences when this provider runs; with no scope
        // annotation, Dagger may call it again for each injection.
        return ServiceFactory().createService(
            TitleAcquiredActionAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideRepository(titleAcquiredActionRepositoryImpl: TitleAcquiredActionRepositoryImpl): TitleAcquiredActionRepository {
        // Dagger supplies the implementation from the graph, and this method only rebinds it to
        // the interface.
        return titleAcquiredActionRepositoryImpl
    }
}
