/*
 * Declares the remote calls the VOD repository makes; each takes request headers and query
 * parameters as maps and returns an RxJava Single result.
 */
package net.brisator.toolidependency.vod.mainvod.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.MovieListResult
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodTypeResult
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsParams
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionTitlesBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionsBody
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.model.Title

interface VodRemoteDataSource {

    /**
     * Generic over the Title type, so one call yields a paged response of whichever Title subtype
     * the caller expects.
     */
    fun <T : Title> loadDiscoveryVods(headers: HashMap<String, String>, query: HashMap<String, String>, params: DiscoveryVODsParams): Single<PagedResponse<T>>

    fun loadVodDetails(headers: HashMap<String, String>, query: HashMap<String, String>, params: VODCollectionTitlesBody): Single<MovieListResult>


    fun  loadVodPlayback(headers: HashMap<String, String>, query: HashMap<String, String>, params: VODCollectionsBody) : Single <VodTypeResult>

    /**
     * Pages through titles of a given type, with genre optional; page and pageSize are passed
     * alongside the type string.
     */
    fun loadPagedVods(headers: HashMap<String, String>, query: HashMap<String, String>, page: Int, pageSize: Int, type: String, genre: String?): Single<MovieResponse>


    /**
     * Takes the same paging inputs as loadPagedVods, but the result is an episode details
     * response.
     */
    fun loadEpisodes(headers: HashMap<String, String>, query: HashMap<String, String>, page: Int, pageSize: Int, type: String, genre: String?): Single<EpisodeDetailsResponse>


}
