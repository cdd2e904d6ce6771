/*
 * Repository contract for the watching-time call. TVWatchingTimeModule binds it to
 * TVWatchingTimeRepositoryImpl, so use cases depend only on this interface.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.repository

import io.reactivex.Observable
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResultResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams

interface TVWatchingTimeRepository {

    fun fetchTVWatchingTime(params: TVWatchingTimeParams): Observable<TVWatchingTimeResultResponse>
}
