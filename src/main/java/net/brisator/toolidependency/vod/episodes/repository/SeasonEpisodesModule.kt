/*
 * Dagger module that binds the repository interface to its implementation and creates the
 * Retrofit-style service for the middleware base URL taken from the user's environment.
 */
package net.brisator.toolidependency.vod.episodes.repository

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.episodes.data.datasource.service.SeasonEpisodesService
import net.brisator.toolidependency.vod.episodes.data.remote.SeasonEpisodesRepositoryImpl
import net.brisator.toolidependency.vod.episodes.domain.repository.SeasonEpisodesRepository

@Module
class SeasonEpisodesModule {

    @Provides
    fun provideSeasonEpisodesRepository(seasonEpisodesRepositoryImpl: SeasonEpisodesRepositoryImpl): SeasonEpisodesRepository
            = seasonEpisodesRepositoryImpl


    /**
     * Not scoped, so each injection creates a new ServiceFactory and service from the current
     * environment URL.
     */
    @Provides
    fun provideSeasonEpisodesService( userPreference: UserPreferences): SeasonEpisodesService
            =  ServiceFactory().createService(SeasonEpisodesService::class.java,userPreference.environment.middlewareBaseURL)
}
