package net.brisator.tooliprime.vod.discovery.main.presentation.providers

import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource

class VodApiModule {

    /**
     * Movies and series services use the same middleware base URL, read from the environment each
     * time a provider runs.
     */
    fun provideMoviesService(userPreference: UserPreferences): MoviesAPIService =
        ServiceFactory().createService(
            MoviesAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )

    fun provideSeriesService(userPreference: UserPreferences): SeriesAPIService =
        ServiceFactory().createService(
            SeriesAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )

    /**
     * Returns the same repository instance under its data-source type; nothing is wrapped or
     * copied.
     */
    fun provideVodRemoteDataSource(vodRepositoryImpl: MainVodRepository): VodRemoteDataSource =
        vodRepositoryImpl
}
