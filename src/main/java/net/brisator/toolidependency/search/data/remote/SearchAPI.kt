/*
 * Retrofit interface with three POST calls to one search path. Each call sends the caller's header
 * map, query map and SearchParams body, and the calls differ only in the item type Gson decodes
 * the result into. The caller must therefore pick the method that matches the content being
 * requested.
 */
package net.brisator.toolidependency.search.data.remote

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.search.data.model.ChannelItem
import net.brisator.toolidependency.search.data.model.SearchItem
import net.brisator.toolidependency.search.data.model.SearchResponse
import net.brisator.toolidependency.search.model.SearchParams
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SearchAPI {

    /**
     * Decodes each result as a SearchItem wrapping a Movie.
     */
    @POST("mobile/app/v2/search")
    fun search(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>,
            @Body searchParams: SearchParams
    ): Single<SearchResponse<SearchItem<Movie>>>

    /**
     * Decodes each result as a SearchItem wrapping a ChannelItem.
     */
    @POST("mobile/app/v2/search")
    fun searchChannels(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>,
            @Body searchParams: SearchParams
    ): Single<SearchResponse<SearchItem<ChannelItem>>>

    /**
     * Decodes each result as a SearchItem wrapping a Series; SearchRepository also uses it when no
     * content field is set.
     */
    @POST("mobile/app/v2/search")
    fun searchSeries(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>,
            @Body searchParams: SearchParams
    ): Single<SearchResponse<SearchItem<Series>>>
}
