/*
 * Passes provider-title requests straight to the injected Retrofit service, with one method for
 * movies and one for series. Headers, query map and body go through unchanged, and the Single
 * returned is the service's own, so no request is sent until a caller subscribes.
 */
package net.brisator.toolidependency.vod.mediaprovider.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mediaprovider.data.api.MediaProvidersService
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class MediaProvidersRemoteDataSource @Inject constructor(
        private val mediaProvidersService: MediaProvidersService
) {

    fun getMediaProviderMovies(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: MediaProviderTitlesParams): Single<PagedResponse<Movie>> {
        return mediaProvidersService.getMediaProviderMovies(headers, queryParams, params)
    }

    /**
     * Hits the same endpoint as the movie call; the caller's maps are handed over as they are, not
     * copied here.
     */
    fun getMediaProviderSeries(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: MediaProviderTitlesParams): Single<PagedResponse<Series>> {
        return mediaProvidersService.getMediaProviderSeries(headers, queryParams, params)
    }

}
