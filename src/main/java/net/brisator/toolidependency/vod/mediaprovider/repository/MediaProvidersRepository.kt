/*
 * Contract for fetching one page of a provider's movies or series. Callers pass two header maps
 * built from user preferences plus the page parameters, and get back a PagedResponse with items
 * and an optional total.
 */
package net.brisator.toolidependency.vod.mediaprovider.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series

interface MediaProvidersRepository {
    fun fetchMovies(headers: HashMap<String, String>, languageHeaders: HashMap<String, String>,
                    params: MediaProviderTitlesParams): Single<PagedResponse<Movie>>

    fun fetchSeries(headers: HashMap<String, String>, languageHeaders: HashMap<String, String>,
                    params: MediaProviderTitlesParams): Single<PagedResponse<Series>>
}
