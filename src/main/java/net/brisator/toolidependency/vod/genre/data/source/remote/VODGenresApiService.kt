/*
 * Retrofit endpoint for VOD genres: each map entry becomes a request header or a URL query
 * parameter, and the Single emits the parsed GenresResponse or fails on HTTP errors.
 */
package net.brisator.toolidependency.vod.genre.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenresResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import java.util.HashMap

interface VODGenresApiService {

    @GET("mobile/vod/genres")
    fun getVODGenres(@HeaderMap headers: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>): Single<GenresResponse>

}
