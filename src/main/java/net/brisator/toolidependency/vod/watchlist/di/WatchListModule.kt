/*
 * Dagger module for the watch-list feature: it builds the Retrofit API service against the user's
 * middleware base URL and binds each interface to its injected implementation, so consumers depend
 * only on the interfaces.
 */
package net.brisator.toolidependency.vod.watchlist.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.watchlist.data.repository.WatchListRepositoryImpl
import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSource
import net.brisator.toolidependency.vod.watchlist.data.source.local.WatchListLocalDataSourceImpl
import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSource
import net.brisator.toolidependency.vod.watchlist.data.source.remote.WatchListRemoteDataSourceImpl
import net.brisator.toolidependency.vod.watchlist.data.source.remote.network.WatchListAPIService
import net.brisator.toolidependency.vod.watchlist.repository.WatchListRepository

@Module
class WatchListModule {

    @Provides
    fun provideWatchListApi(userPreference: UserPreferences): WatchListAPIService {
        // A new ServiceFactory is created on each provision and the base URL is read at that
        // moment, so a later environment change only affects services provided afterwards.
        return ServiceFactory().createService(
            WatchListAPIService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * These binding methods return the injected implementation unchanged and declare no scope.
     */
    @Provides
    fun provideLocalDataSource(localDataSource: WatchListLocalDataSourceImpl): WatchListLocalDataSource {
        return localDataSource
    }

    @Provides
    fun provideRemoteDataSource(remoteDataSource: WatchListRemoteDataSourceImpl): WatchListRemoteDataSource {
        return remoteDataSource
    }

    @Provides
    fun provideWatchListRepository(localDataSource: WatchListRepositoryImpl): WatchListRepository {
        return localDataSource
    }

}
