/*
 * Provides the watching-time API service and exposes VodWatchingTimeRepositoryImpl as
 * VodWatchingTimeRepository, for the player subcomponent that lists this module.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote.VODsWatchingTimeApiService
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.repository.VodWatchingTimeRepositoryImpl
import net.brisator.toolidependency.vod.player.vodwatchingtime.repository.VodWatchingTimeRepository

@Module
class VodWatchingTimeModule {

    @Provides
    fun provideVodWatchingTimeApiService(userPreference: UserPreferences): VODsWatchingTimeApiService {
        // Built like the DRM info API: a new ServiceFactory on each call, with the base URL read
        // from the current environment when provided.
        return ServiceFactory().createService(
            VODsWatchingTimeApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * Dagger must construct VodWatchingTimeRepositoryImpl itself; this only retypes it.
     */
    @Provides
    fun bindVodWatchingTimeRepository(vodWatching: VodWatchingTimeRepositoryImpl): VodWatchingTimeRepository = vodWatching
}
