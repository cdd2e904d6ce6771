/*
 * Abstracts the watch-time request, and VodWatchingTimeRepositoryImpl implements it.
 * Implementations take only the params, so building the headers falls to them and not to the
 * caller.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.repository

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VodWatchingTimeParams

interface VodWatchingTimeRepository {
    fun getVodWatchingTime(params: VodWatchingTimeParams): Single<DefaultResponse<VODsWatchingTime>>
}
