/*
 * Implements the media-provider repository by delegating each fetch to the remote data source,
 * which in turn calls the Retrofit service. No caching, mapping or error handling happens at this
 * layer, so errors and the paged result reach the subscriber exactly as the service emits them.
 * Callers must build the headers and query parameters themselves, since nothing is added here.
 */
package net.brisator.toolidependency.vod.mediaprovider.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mediaprovider.data.remote.MediaProvidersRemoteDataSource
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class MediaProvidersRepositoryImpl @Inject constructor(
        private val mediaProvidersRemoteDataSource: MediaProvidersRemoteDataSource
) : MediaProvidersRepository {
    override fun fetchMovies(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: MediaProviderTitlesParams): Single<PagedResponse<Movie>> {
        return mediaProvidersRemoteDataSource.getMediaProviderMovies(headers, queryParams, params)
    }

    override fun fetchSeries(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: MediaProviderTitlesParams): Single<PagedResponse<Series>> {
        return mediaProvidersRemoteDataSource.getMediaProviderSeries(headers, queryParams, params)
    }
}
