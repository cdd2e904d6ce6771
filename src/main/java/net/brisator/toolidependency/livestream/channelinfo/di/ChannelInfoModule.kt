/*
 * Dagger module that wires the channel-info feature from the network call down to the presenter.
 * The API service is built by ServiceFactory against the middleware base URL from the user
 * preferences and wrapped in the remote source, while the local source reads from the database's
 * channel-info DAO. The repository combines both sources, the use case adds user preferences, and
 * the presenter takes the use case plus channel and coach-mark preferences. Network type and
 * generation helpers are provided here too. No provider carries a scope annotation, so Dagger
 * calls a provider again each time its type is injected.
 */
package net.brisator.toolidependency.livestream.channelinfo.di

import android.app.Application
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.network.domain.usecase.GetNetworkGeneration
import net.brisator.toolidependency.network.domain.usecase.GetNetworkType
import net.brisator.toolidependency.network.domain.usecase.NetworkUseCases
import net.brisator.toolidependency.livestream.channelinfo.data.repository.ChannelInfoRepositoryImpl
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelInfoLocalDataSource
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.CoachMarkStorage
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.RemoteChannelInfoSource
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.network.ChannelInfoApiService
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.channelinfo.repository.ChannelInfoRepository
import net.brisator.toolidependency.livestream.channelinfo.usecase.ChannelInfoUseCase
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs
import net.brisator.toolidependency.network.data.NetworkRepositoryImpl
import net.brisator.toolidependency.network.domain.repository.NetworkRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class ChannelInfoModule{

    @Provides
    fun provideChannelInfoApiService(userPreference: UserPreferences): ChannelInfoApiService{
        // The base URL is read from the current environment when this runs, so a service that was
        // already created keeps the URL it started with.
        return ServiceFactory().createService(ChannelInfoApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideChannelInfoRemoteDataSource(channelInfoApiService: ChannelInfoApiService): RemoteChannelInfoSource {
        return RemoteChannelInfoSource(channelInfoApiService)
    }

    @Provides
    fun provideChannelInfoLocalDataSource(db: TooliDatabase): ChannelInfoLocalDataSource {
        // The DAO is fetched from the database on each call, so the local source always reads the
        // same tables as the rest of the app.
        return ChannelInfoLocalDataSource(db.channelInfoDao())
    }

    @Provides
    fun provideChannelInfoRepository(channelInfoRemoteDataSource: RemoteChannelInfoSource,
                                     channelInfoLocalDataSource: ChannelInfoLocalDataSource): ChannelInfoRepository {
        // The repository receives the remote and local sources built by the two providers above.
        return ChannelInfoRepositoryImpl(channelInfoRemoteDataSource, channelInfoLocalDataSource)
    }

    @Provides
    fun provideChannelInfoUseCase(channelInfoRepository: ChannelInfoRepository,
                                  userPreference: UserPreferences): ChannelInfoUseCase {
        return ChannelInfoUseCase(channelInfoRepository, userPreference)
    }

    @Provides
    fun provideNetworkMonitor(application: Application, networkRepository: NetworkRepository): NetworkUseCases {
        // Network generation is read through the Application, and network type through the
        // repository that provideNetworkRepository below supplies.
        return NetworkUseCases(GetNetworkGeneration(application), GetNetworkType(networkRepository))
    }

    @Provides
    fun provideNetworkRepository(application: Application): NetworkRepository {
        return NetworkRepositoryImpl(application)
    }

    @Provides
    fun provideInfoScreenPreferences(sharedPreferences: SharedPreferences): CoachMarkStorage {
        // Coach-mark state is kept in whichever SharedPreferences instance the graph binds.
        return CoachMarkStorage(sharedPreferences)
    }

    @Provides
    fun provideChannelInfoViewModel(channelInfoUseCase: ChannelInfoUseCase,
                                    channelsPreference: ChannelPrefs,
                                    infoScreenPreferences: CoachMarkStorage): ChannelInfoPresenter{
        // The presenter gets the use case built above plus the channel prefs and coach-mark
        // storage.
        return ChannelInfoPresenter(channelInfoUseCase, channelsPreference, infoScreenPreferences)
    }
}
