/*
 * Dagger module that supplies the movie and series API services and exposes MainVodRepository as
 * the VodRemoteDataSource. ServiceFactory builds both services against the same middleware base
 * URL from UserPreferences.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource

@Module
class VodApiModule {

    /**
     * Unscoped, so each injection creates a new service and rereads the environment URL; the
     * series provider below works the same way.
     */
    @Provides
    fun provideMoviesService(userPreference: UserPreferences): MoviesAPIService =
        ServiceFactory().createService(
            MoviesAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )

    @Provides
    fun provideSeriesService(userPreference: UserPreferences): SeriesAPIService =
        ServiceFactory().createService(
            SeriesAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )

    /**
     * Returns the injected repository itself, so anything asking for VodRemoteDataSource gets
     * MainVodRepository.
     */
    @Provides
    fun provideMainVodSource(vodRepositoryImpl: MainVodRepository): VodRemoteDataSource =
        vodRepositoryImpl
}
