/*
 * Declares the movie-side VOD endpoints for Retrofit, each a POST whose headers and query string
 * come from the caller's maps and whose reply is decoded into the declared response type and
 * emitted once by an RxJava Single. Paths start with a slash, so Retrofit resolves them against
 * the host of the base URL, dropping any path the base URL has.
 */
package net.brisator.toolidependency.vod.mainvod.data.source.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsBody
import net.brisator.toolidependency.vod.mainvod.request.MyVODBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionTitlesBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionsBody
import net.brisator.toolidependency.vod.mainvod.response.VodListResponse
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VODCollectionTitlesResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.CreditsResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VODCollectionsResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MoviesAPIService {

    @POST("/mobile/vod/v6/collections")
    fun getCollections(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body paramsBody: VODCollectionsBody
    ): Single<VODCollectionsResponse>

    /**
     * Shares the discover path with SeriesAPIService.getVODs; only the element type the reply is
     * decoded into, Movie here, differs.
     */
    @POST("/mobile/vod/v6/discover")
    fun getVODs(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body paramsBody: DiscoveryVODsBody
    ): Single<VodResponse<Movie>>

    @POST("/mobile/vod/v6/collectionTitles")
    fun getMoviesCollectionTitles(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body paramsBody: VODCollectionTitlesBody
    ): Single<VODCollectionTitlesResponse>

    /**
     * Has no body; id and type are added to the query string next to the entries of queryMap.
     */
    @POST("/mobile/vod/v2/credits")
    fun getCreditsLists(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Query("id") id: String?,
        @Query("type") type: String?
    ): Single<CreditsResponse>

    @POST("/mobile/vod/v7/myTitles")
    fun getMyMovies(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: MyVODBody
    ): Single<MovieResponse>

    /**
     * Takes a free-form map as body, so the keys are whatever the caller puts in; the same path is
     * declared in SeriesAPIService with an episode response.
     */
    @POST("/mobile/vod/v7/watching")
    fun getContinueWatchMovies(
        @HeaderMap headerMap: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body params: HashMap<String, Any?>
    ): Single<VodListResponse>

}
