/*
 * Declares Retrofit calls that post a provider-titles request and get back one page of titles,
 * parsed either as movies or as series.
 */
package net.brisator.toolidependency.vod.mediaprovider.data.api

import io.reactivex.Single
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MediaProvidersService {

    /**
     * Both calls share this path and body, so only the return type decides whether the page is
     * parsed as Movie or Series; the leading slash makes Retrofit resolve the path from the host
     * root.
     */
    @POST("/mobile/vod/v6/providerTitles")
    fun getMediaProviderMovies(@HeaderMap headers: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>, @Body params: MediaProviderTitlesParams): Single<PagedResponse<Movie>>

    @POST("/mobile/vod/v6/providerTitles")
    fun getMediaProviderSeries(@HeaderMap headers: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>, @Body params: MediaProviderTitlesParams): Single<PagedResponse<Series>>
}
