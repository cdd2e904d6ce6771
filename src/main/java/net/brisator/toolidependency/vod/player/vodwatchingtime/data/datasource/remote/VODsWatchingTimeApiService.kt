/*
 * Declares the Retrofit call that posts a title's watch progress and gets back a response saying
 * whether watching time remains.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VodWatchingTimeParams
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface VODsWatchingTimeApiService {
    /**
     * Without a leading slash this path is resolved relative to the base URL's own path.
     */
    @POST("mobile/user/vodWatchtime")
    fun vodWatchingTime(@HeaderMap headers: HashMap<String, String>, @Body vodWatchingTimeParams: VodWatchingTimeParams): Single<DefaultResponse<VODsWatchingTime>>
}
