/*
 * Declares the Retrofit endpoint that POSTs a title-acquired-action body and returns the server's
 * reply as an RxJava Single.
 */
package net.brisator.toolidependency.vod.vodaction.data.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.vod.vodaction.data.remote.model.TitleAcquiredActionResponse
import net.brisator.toolidependency.vod.vodaction.model.TitleAcquiredActionParam
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface TitleAcquiredActionAPIService {

    /**
     * Callers supply the full header and query maps on every call.
     */
    @POST("/mobile/vod/v7/titleAcquiredAction")
    fun getTitleAcquiredAction(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap query: HashMap<String, String>,
        @Body params: TitleAcquiredActionParam
    ): Single<TitleAcquiredActionResponse>

}
