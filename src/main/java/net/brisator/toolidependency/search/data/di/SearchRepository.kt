/*
 * Routes a search call to one of three typed SearchAPI methods, choosing the method by which field
 * of SearchParams is set. The result comes back as an Rx Single cast to the caller's type
 * parameter.
 */
package net.brisator.toolidependency.search.data.di

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.data.remote.SearchAPI
import net.brisator.toolidependency.search.model.SearchParams
import javax.inject.Inject

class SearchRepository @Inject constructor(private val searchApi: SearchAPI) {
    // Picks the endpoint by which content type the params carry; falls back to series
    fun <T> search(
            headers: HashMap<String, String>,
            queryParams: HashMap<String, String>,
            searchParams: SearchParams
    ): Single<SearchResponse<T>> {
        // The branches are checked in the order movie, series, channel, so params with both movie
        // and channel set go to search. The casts are unchecked, so T must match what the chosen
        // call returns, for example SearchItem<Movie> for a movie search.
        return when {
            searchParams.movie != null -> searchApi.search(headers, queryParams, searchParams) as Single<SearchResponse<T>>
            searchParams.series != null -> searchApi.searchSeries(headers, queryParams, searchParams) as Single<SearchResponse<T>>
            searchParams.channel != null -> searchApi.searchChannels(headers, queryParams, searchParams) as Single<SearchResponse<T>>
            else -> searchApi.searchSeries(headers, queryParams, searchParams) as Single<SearchResponse<T>>
        }
    }
}
