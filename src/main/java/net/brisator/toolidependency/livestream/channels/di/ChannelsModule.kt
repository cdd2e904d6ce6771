package net.brisator.toolidependency.livestream.channels.di

import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.livestream.channels.data.repository.ChannelsRepositoryImpl
import net.brisator.toolidependency.livestream.channels.data.repository.FavoriteChannelsRepositoryImpl
import net.brisator.toolidependency.livestream.channels.data.source.local.LiveTVRepository
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelBouquetsApiService
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelFavoritesApiService
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelsApiService
import net.brisator.toolidependency.livestream.channels.repository.FavoritesRepository
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Each method builds a new ServiceFactory per call, so repeated calls create separate service
 * objects.
 */
class ChannelsModule {

    /**
     * The base URL is read from the environment when this runs, so a later environment change
     * reaches only services built afterwards. Channels and favorites share middlewareBaseURL.
     */
    fun provideChannelsApi(
        userPreference: UserPreferences
    ): LiveTVChannelsApiService {
        return ServiceFactory<LiveTVChannelsApiService>().createService(
            LiveTVChannelsApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    // Bouquets are served from the middleware data host, not the main middleware host
    fun provideBouquetsApi(
        userPreference: UserPreferences
    ): LiveTVChannelBouquetsApiService {
        return ServiceFactory<LiveTVChannelBouquetsApiService>().createService(
            LiveTVChannelBouquetsApiService::class.java,
            userPreference.environment.middlewareDataBaseURL
        )
    }

    fun provideFavoritesApi(
        userPreference: UserPreferences
    ): LiveTVChannelFavoritesApiService {
        return ServiceFactory<LiveTVChannelFavoritesApiService>().createService(
            LiveTVChannelFavoritesApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    fun provideLocalChannelsDataSource(db: TooliDatabase): LiveTVRepository {
        // Passes the channel, favorite and channel-list DAOs in that order, all from the same
        // database.
        return LiveTVRepository(db.getChannelDao(), db.getChannelFavoriteDao(), db.getChannelListDao())
    }

    /**
     * Returns the implementation as its interface, so consumers depend only on
     * LiveTVChannelsRepository.
     */
    fun bindLiveTVChannelsRepository(liveTVChannelsRepositoryImp: ChannelsRepositoryImpl): LiveTVChannelsRepository {
        return liveTVChannelsRepositoryImp
    }

    fun bindFavoritesRepository(favoritesRepositoryImpl: FavoriteChannelsRepositoryImpl): FavoritesRepository {
        return favoritesRepositoryImpl
    }
}
