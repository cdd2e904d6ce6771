/*
 * Exposes the watching-time request to callers as a use case, forwarding the params to the
 * injected repository and returning its Single untouched. Headers are not supplied here;
 * VodWatchingTimeRepositoryImpl adds them, so callers pass only the params.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.di

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VodWatchingTimeParams
import net.brisator.toolidependency.vod.player.vodwatchingtime.repository.VodWatchingTimeRepository
import javax.inject.Inject

class GetVodWatchingTimeUseCase @Inject constructor(private val vodWatchingTimeRepository: VodWatchingTimeRepository) {
    fun getVodWatchingTime(params: VodWatchingTimeParams): Single<DefaultResponse<VODsWatchingTime>> {
        return vodWatchingTimeRepository.getVodWatchingTime(params)
    }
}
