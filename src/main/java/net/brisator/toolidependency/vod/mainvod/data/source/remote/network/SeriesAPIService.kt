/*
 * Declares the series and episode VOD endpoints for Retrofit as POSTs that take the caller's
 * header and query maps and return the decoded reply as an RxJava Single. The discover, myTitles
 * and watching paths are shared with MoviesAPIService; here their replies decode into Series or
 * episode types.
 */
package net.brisator.toolidependency.vod.mainvod.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsBody
import net.brisator.toolidependency.vod.mainvod.request.MyVODBody
import net.brisator.toolidependency.vod.mainvod.request.VodDetailParams
import net.brisator.toolidependency.vod.mainvod.request.VodWatchlistParams
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SeriesAPIService {

    @POST("/mobile/vod/v6/discover")
    fun getVODs(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: DiscoveryVODsBody
    ): Single<VodResponse<Series>>

    /**
     * Posts the watchlist params as the body and decodes the reply as a list of Series.
     */
    @POST("/mobile/vod/v6/watchList")
    fun getWatchList(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: VodWatchlistParams
    ): Single<VodResponse<Series>>

    @POST("/mobile/vod/v7/myTitles")
    fun getMyEpisodes(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: MyVODBody
    ): Single<EpisodeDetailsResponse>

    /**
     * The body map comes from MainVodRepository.loadContinueWatchEpisodes, with page, limit, genre
     * and type keys.
     */
    @POST("/mobile/vod/v7/watching")
    fun getContinueWatchVods(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: HashMap<String, Any?>
    ): Single<EpisodeDetailsResponse>

    /**
     * Its path has no version segment, unlike the others here, and the episode comes wrapped in
     * DefaultResponse.
     */
    @POST("/mobile/vod/lastWatchingEpisode")
    fun getLastWatchedEpisode(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: VodDetailParams
    ): Single<DefaultResponse<EpisodeDetails>>

}
