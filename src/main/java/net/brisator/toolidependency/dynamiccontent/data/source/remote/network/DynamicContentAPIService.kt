/*
 * Declares a Retrofit endpoint that posts a dynamic content request and returns the screen's UI
 * components as a single RxJava result.
 */
package net.brisator.toolidependency.dynamiccontent.data.source.remote.network

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.dynamiccontent.domain.model.DynamicContentRequest
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface DynamicContentAPIService {

    /**
     * The caller supplies headers and query parameters as maps, and the leading slash makes the
     * path resolve from the host root of the base URL.
     */
    @POST("/mobile/dynamicContent/uiComponents")
    fun getDynamicComponents(
        @HeaderMap headers: HashMap<String, String>,
        @Body dynamicContentRequest: DynamicContentRequest,
        @QueryMap queryData: HashMap<String, String>?
    ): Single<DynamicContentScreenResponse>
}
