/*
 * Dagger module that builds the user-location feature bottom-up: the GeoLocationApiService feeds
 * the remote data source, and UserPreferences backs the local one. Both data sources go into
 * UserLocationRepositoryImpl, which is exposed as UserLocationRepository to UserLocationInteractor
 * and then to UserLocationViewModel. UserPreferences is not provided here, so the component must
 * supply it from another binding.
 */
package net.brisator.toolidependency.usermanagement.userlocation.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userlocation.data.repository.UserLocationRepositoryImpl
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.UserLocationRemoteDataSource
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network.GeoLocationApiService
import net.brisator.toolidependency.usermanagement.userlocation.interactor.UserLocationInteractor
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel

@Module
class UserLocationModule {

    /**
     * The base URL is read from the preferences' environment when the service is created. None of
     * these methods has a scope annotation, so Dagger calls each one again for every injection
     * that needs it.
     */
    @Provides
    fun provideApiService(userPreference: UserPreferences) =
            ServiceFactory().createService(GeoLocationApiService::class.java, userPreference.environment.middlewareBaseURL)

    @Provides
    fun provideLocalDataSource(userPreference: UserPreferences): UserLocationLocalDataSource =
            UserLocationLocalDataSource(userPreference)

    @Provides
    fun provideRemoteDataSource(geoLocationApiService: GeoLocationApiService): UserLocationRemoteDataSource =
            UserLocationRemoteDataSource(geoLocationApiService)

    @Provides
    fun provideUserLocationRepositoryImpl(locationRemoteDataSource: UserLocationRemoteDataSource,
                                          locationLocalDataSource: UserLocationLocalDataSource)
            : UserLocationRepositoryImpl =
            UserLocationRepositoryImpl(locationRemoteDataSource, locationLocalDataSource)

    /**
     * Binds the interface to the implementation, so consumers depend only on
     * UserLocationRepository.
     */
    @Provides
    fun provideUserLocationRepository(userLocationRepositoryImpl: UserLocationRepositoryImpl): UserLocationRepository =
            userLocationRepositoryImpl

    @Provides
    fun provideGetUserLocationUseCase(userLocationRepository: UserLocationRepository, preference: UserPreferences): UserLocationInteractor =
            UserLocationInteractor(userLocationRepository, preference)

    /**
     * The view model starts its token-driven location refresh in its constructor, so each instance
     * created here opens a new subscription.
     */
    @Provides
    fun provideUserLocationViewModel(getUserLocationUseCase: UserLocationInteractor, preference: UserPreferences): UserLocationViewModel =
            UserLocationViewModel(getUserLocationUseCase, preference)
}
