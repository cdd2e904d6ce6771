/*
 * Dagger module that wires the EPG feature from the network layer up to the view model.
 * EpgApiService feeds EpgRemoteDataSource, which feeds EpgRepository, which feeds GetEpgUseCase.
 * EpgPreference is built separately from SharedPreferences, and EpgViewModel receives both the use
 * case and EpgPreference. No provider has a scope annotation, so Dagger creates a new instance
 * each time one is requested.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di

import dagger.Module
import dagger.Provides
import android.content.SharedPreferences
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.livestream.epg.domain.usecase.GetEpgUseCase
import net.brisator.toolidependency.livestream.epg.domain.repository.EpgRepository
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel
import net.brisator.toolidependency.livestream.epg.data.repository.EpgRepositoryImpl
import net.brisator.toolidependency.livestream.epg.data.source.local.EpgPreference
import net.brisator.toolidependency.livestream.epg.data.source.remote.EpgRemoteDataSource
import net.brisator.toolidependency.livestream.epg.data.source.remote.network.retrofit.EpgApiService
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class EpgModule {

    /**
     * The base URL is read from the user's environment when the service is provided, so the
     * service keeps whatever environment was set at that moment.
     */
    @Provides
    fun provideEpgApiService(userPreference: UserPreferences): EpgApiService =
        ServiceFactory().createService(
            serviceClass = EpgApiService::class.java,
            baseURL = userPreference.environment.middlewareBaseURL
        )

    @Provides
    fun provideEpgRemoteDataSource(epgApiService: EpgApiService): EpgRemoteDataSource =
        EpgRemoteDataSource(
            epgApiService
        )

    /**
     * Binds the domain interface to its implementation, so the use case depends only on the
     * EpgRepository contract.
     */
    @Provides
    fun provideEpgRepository(epgRemoteDataSource: EpgRemoteDataSource): EpgRepository =
        EpgRepositoryImpl(
            epgRemoteDataSource
        )

    @Provides
    fun provideGetEpgUseCase(epgRepository: EpgRepository, userPreference: UserPreferences): GetEpgUseCase = GetEpgUseCase(epgRepository, userPreference)

    @Provides
    fun provideEpgPreference(sharedPreferences: SharedPreferences, userPreference: UserPreferences): EpgPreference =
        EpgPreference(sharedPreferences, userPreference)

    /**
     * Last link in the chain: the view model gets the use case for fetching and the preference
     * store for local state.
     */
    @Provides
    fun provideEpgPresenter(getEpgUseCase: GetEpgUseCase, epgPreference: EpgPreference): EpgViewModel =
        EpgViewModel(getEpgUseCase, epgPreference)

}
