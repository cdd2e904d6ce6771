/*
 * Implements the watching-time repository: each call builds headers from the stored user
 * preferences through HeaderFactory and posts the params to the watch-time endpoint. Headers are
 * built anew on each call and are not kept in this class.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote.VODsWatchingTimeApiService
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VodWatchingTimeParams
import net.brisator.toolidependency.vod.player.vodwatchingtime.repository.VodWatchingTimeRepository
import javax.inject.Inject

class VodWatchingTimeRepositoryImpl @Inject constructor(private val vodWatchingTimeApi: VODsWatchingTimeApiService,
                                   private val userPreference: UserPreferences
) : VodWatchingTimeRepository {
    override fun getVodWatchingTime(params: VodWatchingTimeParams): Single<DefaultResponse<VODsWatchingTime>> {
        // buildHeaders runs when this method is called, not at subscribe time, so a Single that is
        // held and subscribed later sends the headers built at that earlier moment.
        return vodWatchingTimeApi.vodWatchingTime(HeaderFactory.buildHeaders(userPreference), params)
    }

}
