/*
 * Declares the Retrofit calls for VOD title details, similar titles, trailers and unlocking. Each
 * method is a POST whose headers, query parameters and JSON body come from maps the caller builds.
 * Each reply arrives as an RxJava Single that emits either the parsed response or an error. Every
 * method except unlockTitle sends an untyped HashMap body.
 */
package net.brisator.toolidependency.vod.info.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import net.brisator.toolidependency.vod.info.data.source.remote.response.VodSimilarTitlesResponse
import net.brisator.toolidependency.vod.model.SeasonTrailer
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Video
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Endpoints for VOD title details, similar titles, trailers and unlocking.
 */
interface VodInfoAPIService {
    /**
     * The body map's entries are serialized as given, with no check on keys. The reply parses as a
     * Movie inside DefaultResponse.
     */
    @POST("/mobile/vod/v7/movie")
    fun getMovieDetails(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<Movie>>

    /**
     * Unlike the other detail paths, this one has no version segment. The reply parses as a
     * Series.
     */
    @POST("/mobile/vod/series")
    fun getSeriesDetails(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<Series>>

    /**
     * The reply parses as EpisodeDetails inside DefaultResponse.
     */
    @POST("/mobile/vod/v7/episodeDetails")
    fun getEpisodeDetails(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<EpisodeDetails>>

    /**
     * The reply parses as UnLockedVideoResponse inside DefaultResponse, not as a title model.
     */
    @POST("/mobile/vod/v7/unlockedVideo")
    fun getMovieUnLockedVideo(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<UnLockedVideoResponse>>

    /**
     * This shares its path with getSeriesSimilarTitles. Only the declared element type differs,
     * and here the list parses as Movie, so the caller must pick the method that matches the title
     * kind it asked for.
     */
    @POST("/mobile/vod/v6/similar")
    fun getSimilarTitles(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<VodSimilarTitlesResponse<Movie>>

    /**
     * This uses the same path as getSimilarTitles, with Series as the element type.
     */
    @POST("/mobile/vod/v6/similar")
    fun getSeriesSimilarTitles(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<VodSimilarTitlesResponse<Series>>

    /**
     * This shares its path with getSeriesTitleTrailers. Here the list parses as Video, there as
     * SeasonTrailer.
     */
    @POST("/mobile/vod/v5/trailers")
    fun getTitleTrailers(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<List<Video>>>

    @POST("/mobile/vod/v5/trailers")
    fun getSeriesTitleTrailers(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: HashMap<String, Any>
    ): Single<DefaultResponse<List<SeasonTrailer>>>

    /**
     * This is the only call with a typed request body, which the converter serializes from
     * UnlockTitleParams. It returns BaseResponse rather than a DefaultResponse wrapper.
     */
    @POST("/mobile/vod/unlockTitle")
    fun unlockTitle(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: UnlockTitleParams
    ): Single<BaseResponse>
}
