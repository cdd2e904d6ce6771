/*
 * Dagger module for the watching-time feature. It builds the Retrofit API service against the
 * middleware base URL in user preferences and binds the repository interface to its
 * implementation.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api.TVWatchingTimeApiService
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.repository.TVWatchingTimeRepositoryImpl
import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class TVWatchingTimeModule {

    /**
     * This method has no scope annotation, so Dagger runs it for each injection. Each run creates
     * a new ServiceFactory and service and reads the environment's base URL at that moment.
     */
    @Provides
    fun provideApiService(userPreference: UserPreferences): TVWatchingTimeApiService {

        return ServiceFactory().createService(TVWatchingTimeApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideRepository(repositoryImpl: TVWatchingTimeRepositoryImpl): TVWatchingTimeRepository {

        return repositoryImpl
    }
}
