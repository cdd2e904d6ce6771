/*
 * Retrofit contract for the unlocked-video endpoint: a single POST that sends an UnlockedVideoPram
 * as the JSON body, together with caller-supplied header and query maps.
 */
package net.brisator.toolidependency.unlockedvideo.data.remote.api

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UnlockedVideoApi {

    /**
     * The payload arrives inside the generic DefaultResponse envelope, not as a bare
     * UnlockedVideo.
     */
    @POST("/mobile/vod/v7/unlockedVideo")
    fun getVideo(@HeaderMap headers: HashMap<String, String>,
                 @QueryMap queries: HashMap<String, String>,
                 @Body param: UnlockedVideoPram
    ): Single<DefaultResponse<UnlockedVideo>>

}
