/*
 * Wires the live TV channel discovery feature for Dagger as a chain of providers. The API service
 * feeds the remote data source, which feeds the repository; the repository and UserPreferences
 * feed the use case, which feeds the view model. None of the provider methods carries a scope
 * annotation, so Dagger calls them again for each injection request and each consumer gets its own
 * chain.
 */
package net.brisator.toolidependency.livestream.discoverychannels.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.livestream.discoverychannels.domain.usecase.ChannelsDiscoveryUseCase
import net.brisator.toolidependency.livestream.discoverychannels.repository.LiveTVChannelsDiscoveryRepository
import net.brisator.toolidependency.livestream.discoverychannels.data.repository.DiscoveryRepositoryImpl
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.LiveTVChannelsRemoteDataSource
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.network.LiveTVChannelsDiscoveryApiService
import net.brisator.toolidependency.livestream.discoverychannels.viewmodel.LiveTVChannelsDiscoveryViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class LiveTVChannelsDiscoveryModule {
    @Provides
    fun provideApiService(userPreference: UserPreferences): LiveTVChannelsDiscoveryApiService {
        // A new ServiceFactory is made on each call, and the base URL is the middleware address of
        // the environment held in the user preferences.
        return ServiceFactory().createService(LiveTVChannelsDiscoveryApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideRemoteDataSource(liveTVChannelsDiscoveryApiService: LiveTVChannelsDiscoveryApiService): LiveTVChannelsRemoteDataSource {
        return LiveTVChannelsRemoteDataSource(liveTVChannelsDiscoveryApiService)
    }

    @Provides
    fun provideRepository(liveTVChannelsDiscoveryRemoteDataSource: LiveTVChannelsRemoteDataSource): LiveTVChannelsDiscoveryRepository {
        // Binds the interface to DiscoveryRepositoryImpl, so anything asking for
        // LiveTVChannelsDiscoveryRepository gets this implementation.
        return DiscoveryRepositoryImpl(liveTVChannelsDiscoveryRemoteDataSource)
    }

    @Provides
    fun provideUseCase(liveTVChannelsDiscoveryRepository: LiveTVChannelsDiscoveryRepository, preference: UserPreferences): ChannelsDiscoveryUseCase {
        return ChannelsDiscoveryUseCase(liveTVChannelsDiscoveryRepository, preference)
    }

    @Provides
    fun provideViewModel(liveTVChannelDiscoveryUseCase: ChannelsDiscoveryUseCase): LiveTVChannelsDiscoveryViewModel {
        return LiveTVChannelsDiscoveryViewModel(liveTVChannelDiscoveryUseCase)
    }
}
