/*
 * Routes VOD requests to one of two Retrofit services: discovery picks the service by content
 * type, while each other method calls one fixed endpoint. Every method passes the caller's header
 * and query maps through unchanged and returns the service's Single without subscribing, so no
 * request goes out until the caller subscribes. The only state is the two injected services.
 */
package net.brisator.toolidependency.vod.mainvod.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.mainvod.request.CreditListParams
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsBody
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsParams
import net.brisator.toolidependency.vod.mainvod.request.MyVODBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionTitlesBody
import net.brisator.toolidependency.vod.mainvod.request.VODCollectionsBody
import net.brisator.toolidependency.vod.mainvod.request.VodDetailParams
import net.brisator.toolidependency.vod.mainvod.response.VodListResponse
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VODCollectionTitlesResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.CreditsResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VODCollectionsResponse
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.MoviesAPIService
import net.brisator.toolidependency.vod.mainvod.data.source.remote.network.SeriesAPIService
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource
import javax.inject.Inject

/**
 * Only the methods marked override belong to VodRemoteDataSource; loadCreditLists and the
 * continue-watching and last-watched methods are reachable only through this class type.
 */
class MainVodRepository @Inject constructor(
    private val moviesAPIService: MoviesAPIService,
    private val seriesAPIService: SeriesAPIService
) :
    VodRemoteDataSource {

    // Movies are discovered through the movies service, every other type through the series service
    override fun <T : Title> loadDiscoveryVods(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        params: DiscoveryVODsParams
    ): Single<VodResponse<T>> {
        // The match is an exact, case-sensitive comparison with the enum constant's name, so
        // "MOVIE" goes to the movies service while "movie" or any other value goes to the series
        // service. Both branches send the same body; only the service and the decoded element
        // type, Movie or Series, differ. The cast to VodResponse<T> is not checked at runtime, so
        // the caller's T has to fit the type it asked for.
        return if (params.type == ContentType.MOVIE.name)
            moviesAPIService.getVODs(
                headerMap,
                queryMap,
                DiscoveryVODsBody(
                    params.type,
                    params.page,
                    params.pageSize,
                    params.filter,
                    params.genre
                )
            ) as Single<VodResponse<T>>
        else
            seriesAPIService.getVODs(
                headerMap,
                queryMap,
                DiscoveryVODsBody(
                    params.type,
                    params.page,
                    params.pageSize,
                    params.filter,
                    params.genre
                )
            ) as Single<VodResponse<T>>

    }

    /**
     * Sends the caller's collections body unchanged to the v6 collections endpoint of the movies
     * service.
     */
    override fun loadVodPlayback(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        body: VODCollectionsBody
    ): Single<VODCollectionsResponse> {
        return moviesAPIService.getCollections(headerMap, queryMap, body)
    }

    /**
     * Fetches the titles of a collection as Movie items, with the body passed on as given.
     */
    override fun loadVodDetails(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        body: VODCollectionTitlesBody
    ): Single<VODCollectionTitlesResponse> {
        return moviesAPIService.getMoviesCollectionTitles(headerMap, queryMap, body)
    }

    /**
     * The id and type from the params go as query parameters of a POST with no body, and Retrofit
     * leaves out either one when it is null.
     */
    fun loadCreditLists(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        creditListParams: CreditListParams
    ): Single<CreditsResponse> {
        return moviesAPIService.getCreditsLists(
            headerMap,
            queryMap,
            creditListParams.id,
            creditListParams.type
        )
    }

    /**
     * Posts to the same myTitles path as loadPagedVods with the same MyVODBody fields, but through
     * the series service, so the reply is decoded as episode details.
     */
    override fun loadEpisodes(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        page: Int,
        limit: Int,
        type: String,
        genre: String?
    ): Single<EpisodeDetailsResponse> {
        return seriesAPIService.getMyEpisodes(
            headerMap,
            queryMap,
            MyVODBody(type = type, page = page, limit = limit, genre = genre)
        )
    }

    override fun loadPagedVods(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        page: Int,
        limit: Int,
        type: String,
        genre: String?
    ): Single<MovieResponse> {
        return moviesAPIService.getMyMovies(
            headerMap,
            queryMap,
            MyVODBody(type = type, page = page, limit = limit, genre = genre)
        )
    }

    fun loadContinueWatchMovies(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        page: Int,
        limit: Int,
        type: String,
        genre: String?
    ): Single<VodListResponse> {
        // Builds the body as a map instead of a typed class; the genre key is put even when genre
        // is null, and the reply is read as a VodListResponse.
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["limit"] = limit
        params["genre"] = genre
        params["type"] = type
        return moviesAPIService.getContinueWatchMovies(headerMap, queryMap, params)
    }

    fun loadLastWatchedEpisode(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        watchingTitleInfoPram: VodDetailParams
    ): Single<DefaultResponse<EpisodeDetails>> {
        // Passes the detail params straight through as the body; the single episode comes back
        // wrapped in DefaultResponse.
        return seriesAPIService.getLastWatchedEpisode(
            headerMap, queryMap,
            watchingTitleInfoPram
        )
    }

    fun loadContinueWatchEpisodes(
        headerMap: HashMap<String, String>,
        queryMap: HashMap<String, String>,
        page: Int,
        limit: Int,
        type: String,
        genre: String?
    ): Single<EpisodeDetailsResponse> {
        // Same map keys and the same watching path as loadContinueWatchMovies, but sent through
        // the series service, so the items decode as episode details.
        val params = HashMap<String, Any?>()
        params["page"] = page
        params["limit"] = limit
        params["genre"] = genre
        params["type"] = type
        return seriesAPIService.getContinueWatchVods(headerMap, queryMap, params)
    }
}
