/*
 * Wires the chain for the list of channels that have a programme guide: the view model takes a use
 * case, the use case takes a repository and the user preferences, and the repository wraps a
 * network service. The service is built by ServiceFactory against the middleware base URL of the
 * current environment in the user preferences. The module also supplies the guide's channel
 * adapter from a ChannelInfoPresenter. None of the provider methods carries a scope annotation, so
 * Dagger calls them again for each injection and every consumer gets fresh instances.
 */
package net.brisator.tooliprime.livestream.epg.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.repository.EpgSupportedChannelsRepositoryImpl
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.network.EpgSupportedChannelsApiService
import net.brisator.toolidependency.livestream.epgsupportedchannels.repository.EpgSupportedChannelsRepository
import net.brisator.toolidependency.livestream.epgsupportedchannels.usecase.GetEpgSupportedChannelsUseCase
import net.brisator.toolidependency.livestream.epgsupportedchannels.viewmodel.EpgSupportedChannelsViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.tooliprime.livestream.epg.presentation.cell.EpgChannelAdapter

@Module
class EpgModule() {
    
    @Provides
    fun provideEpgSupportedChannelsViewModel(getEpgSupportedChannelsUseCase: GetEpgSupportedChannelsUseCase): EpgSupportedChannelsViewModel {
        return EpgSupportedChannelsViewModel(getEpgSupportedChannelsUseCase)
    }
    
    @Provides
    fun provideEpgSupportedChannelsUseCase(epgSupportedChannelsRepo: EpgSupportedChannelsRepository, userPreference: UserPreferences): GetEpgSupportedChannelsUseCase {
        return GetEpgSupportedChannelsUseCase(epgSupportedChannelsRepo, userPreference)
    }
    
    @Provides
    fun provideEpgSupportedChannelsRepo(epgSupportedChannelsApiService: EpgSupportedChannelsApiService): EpgSupportedChannelsRepository {
        return EpgSupportedChannelsRepositoryImpl(epgSupportedChannelsApiService)
    }
    
    @Provides
    fun provideEpgSupportedChannelsApiService(userPreference: UserPreferences): EpgSupportedChannelsApiService {
        // The base URL is read when the service is created, so a service that is already built
        // keeps the environment it saw then.
        return ServiceFactory().createService(EpgSupportedChannelsApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    /**
     * The channel list of the guide; it marks the channel being watched and the followed ones
     * through the channel info presenter.
     */
    @Provides
    fun provideEpgChannelAdapter(channelInfoViewModel: ChannelInfoPresenter): EpgChannelAdapter {
        return EpgChannelAdapter(channelInfoViewModel)
    }
}
