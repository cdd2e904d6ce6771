/*
 * Retrofit declaration of the providers endpoint: one POST whose headers and query parameters come
 * from maps and whose body is the serialized VideoProviderParams.
 */
package net.brisator.toolidependency.vod.provider.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.model.VideoProviderParams
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

interface ProvidersAPI {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @POST("/mobile/vod/v5/providers")
    fun getVideoProviders(@HeaderMap headers: HashMap<String, String>,
                          @QueryMap queryParams: HashMap<String, String>,
                          @Body videoProviderParams: VideoProviderParams): Single<ProvidersListResponse>

}
