/*
 * Declares a Retrofit POST to mobile/user/livetvWatchtime that sends caller-built headers and
 * query parameters along with a TVWatchingTimeParams body. The reply comes back as an RxJava
 * Single that emits one TVWatchingTimeResultResponse or fails with the call's error.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.response.TVWatchingTimeResultResponse
import net.brisator.toolidependency.livestream.player.tvwatchinghours.model.TVWatchingTimeParams
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface TVWatchingTimeApiService {
    @POST("mobile/user/livetvWatchtime")
    fun tVWatchingTime(@HeaderMap headers: HashMap<String, String>,
                       @QueryMap queries: HashMap<String, String>,
                       @Body body: TVWatchingTimeParams): Single<TVWatchingTimeResultResponse>
}
