/*
 * Passes TVWatchingTimeParams to the repository and returns its Observable unchanged. It sets no
 * schedulers, so the caller picks threads, as TVWatchingTimeViewModel does.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.di

import javax.inject.Inject
import io.reactivex.Observable
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResultResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams
import net.brisator.toolidependency.livestream.player.tvwatchinghours.repository.TVWatchingTimeRepository

class TVWatchingTimeUseCase @Inject constructor(private val repository: TVWatchingTimeRepository) {

    fun execute(params: TVWatchingTimeParams): Observable<TVWatchingTimeResultResponse> {

        return repository.fetchTVWatchingTime(params);
    }
}
