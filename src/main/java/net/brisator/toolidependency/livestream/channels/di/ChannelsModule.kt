/*
 * Dagger module that supplies the live TV channel dependencies: three API services built through
 * ServiceFactory, a local data source over three DAOs of TooliDatabase, and bindings of two
 * repository interfaces to their implementations. No provider here carries a scope annotation, so
 * Dagger calls the method again for each injection. Each API service's base URL is read from the
 * UserPreferences environment at the moment the service is provided.
 */
package net.brisator.toolidependency.livestream.channels.di

import dagger.Module
import dagger.Provides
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

@Module
class ChannelsModule {

    @Provides
    fun provideChannelsApi(
        userPreference: UserPreferences
    ): LiveTVChannelsApiService {
        // A new ServiceFactory is created on every call. The channels and favorites services both
        // use middlewareBaseURL, while bouquets use the data URL instead.
        return ServiceFactory().createService(
            LiveTVChannelsApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    // Bouquets are served from the middleware data host, not the main middleware host
    @Provides
    fun provideBouquetsApi(
        userPreference: UserPreferences
    ): LiveTVChannelBouquetsApiService {
        return ServiceFactory().createService(
            LiveTVChannelBouquetsApiService::class.java,
            userPreference.environment.getMiddlewareDataBaseURL()
        )
    }

    @Provides
    fun provideFavoritesApi(
        userPreference: UserPreferences
    ): LiveTVChannelFavoritesApiService {
        return ServiceFactory().createService(
            LiveTVChannelFavoritesApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideLocalChannelsDataSource(db: TooliDatabase): LiveTVRepository {
        // The arguments follow the LiveTVRepository constructor order: channel DAO, favorite DAO,
        // then channel list DAO.
        return LiveTVRepository(db.channelDao(), db.channelFavoriteDao(), db.channelListDao())
    }

    @Provides
    fun bindLiveTVChannelsRepository(liveTVChannelsRepositoryImp: ChannelsRepositoryImpl): LiveTVChannelsRepository {
        // The method only hands back its argument, so Dagger must be able to build
        // ChannelsRepositoryImpl on its own. Callers asking for LiveTVChannelsRepository receive
        // that implementation.
        return liveTVChannelsRepositoryImp
    }

    @Provides
    fun bindFavoritesRepository(favoritesRepositoryImpl: FavoriteChannelsRepositoryImpl): FavoritesRepository {
        // Binds the same way as above: FavoritesRepository requests resolve to
        // FavoriteChannelsRepositoryImpl.
        return favoritesRepositoryImpl
    }
}
