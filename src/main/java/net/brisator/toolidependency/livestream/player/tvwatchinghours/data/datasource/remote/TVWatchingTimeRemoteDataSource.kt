/*
 * Remote source for watching-time updates: it forwards headers, query maps and params to the API
 * service and turns the call's result into an Observable for the repository.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote

import javax.inject.Inject
import io.reactivex.Observable
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api.TVWatchingTimeApiService
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResultResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams

class TVWatchingTimeRemoteDataSource @Inject constructor(
        private val apiService: TVWatchingTimeApiService
) {

    /**
     * The maps are passed unchanged. TVWatchingTimeRepositoryImpl builds them, and no checks or
     * retries are added here.
     */
    fun fetchTVWatchingTime(headers: HashMap<String, String>,
                            queryParams: HashMap<String, String>,
                            params: TVWatchingTimeParams
    ): Observable<TVWatchingTimeResultResponse> {

        return apiService.tVWatchingTime(headers, queryParams, params).toObservable()
    }

}
