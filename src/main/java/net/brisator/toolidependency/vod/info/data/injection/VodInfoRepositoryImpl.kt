/*
 * Implements the VOD info repository as a thin pass-through to VodInfoAPIService, with no state
 * besides the injected service. Most methods pack their id, type, page or limit arguments into a
 * string-keyed body map and send it with the caller's headers and query parameters unchanged.
 * unlockTitle instead passes its params object as it is. getSimilarTitles and getTitleTrailers
 * pick a movie or series endpoint by comparing the type string with a ContentType constant's
 * toString(), and they fall back to different endpoints when neither constant matches.
 */
package net.brisator.toolidependency.vod.info.data.injection

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.info.data.source.remote.network.VodInfoAPIService
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import net.brisator.toolidependency.vod.info.data.source.remote.response.VodSimilarTitlesResponse
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.Video
import javax.inject.Inject

class VodInfoRepositoryImpl @Inject constructor(private val vodInfoAPIService: VodInfoAPIService): VodInfoRepository {

    /**
     * This method is not an override, so it is reached only through this class and not through
     * VodInfoRepository. T is chosen by the caller and never checked here, so it must match the
     * element type the chosen endpoint actually returns.
     */
    fun <T: Title> getSimilarTitles(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id:String,
        type:String,
        page:Int,
        limit:Int
    ): Single<VodSimilarTitlesResponse<T>> {
        // page and limit go into the Any-typed map as boxed Ints, while id and type stay strings.
        val body = hashMapOf<String, Any>()
        body["id"] = id
        body["type"] = type
        body["page"] = page
        body["limit"] = limit

        // Only a type exactly equal to ContentType.MOVIE.toString() selects the movie endpoint;
        // every other value, including an unknown or empty string, is sent to the series endpoint.
        return if(type == ContentType.MOVIE.toString()) {
            // Both branches use an unchecked generic cast, so a wrong T fails only later, when an
            // element is read as T.
            vodInfoAPIService.getSimilarTitles(
                headers,
                queryParams,
                body
            ) as Single<VodSimilarTitlesResponse<T>>
        } else {
            vodInfoAPIService.getSeriesSimilarTitles(
                headers,
                queryParams,
                body
            ) as Single<VodSimilarTitlesResponse<T>>
        }
    }

    override fun unlockTitle(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        unlockTitleParams: UnlockTitleParams
    ): Single<BaseResponse> {
        return vodInfoAPIService.unlockTitle(
            headers,
            queryParams,
            unlockTitleParams
        )
    }

    override fun getTitleTrailers(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String,
        type: String
    ): Single<DefaultResponse<List<Video>>> {
        val body = hashMapOf<String, Any>().apply {
            put("id", id)
            put("type", type)
        }

        // This is the reverse of getSimilarTitles: only an exact ContentType.SERIES.toString()
        // goes to the series endpoint, and every other type, movies included, uses
        // getTitleTrailers.
        return if (type == ContentType.SERIES.toString()){
            vodInfoAPIService.getSeriesTitleTrailers(headers, queryParams, body) as Single<DefaultResponse<List<Video>>>
        } else {
            vodInfoAPIService.getTitleTrailers(headers, queryParams, body)
        }
    }

    override fun getMovieDetails(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String
    ): Single<DefaultResponse<Movie>> {
        // The movie, episode and series detail calls each send a body holding only "id".
        val body = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        return vodInfoAPIService.getMovieDetails(
            headers,
            queryParams,
            body
        )
    }

    override fun getEpisodeDetails(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String
    ): Single<DefaultResponse<EpisodeDetails>> {
        val body = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        return vodInfoAPIService.getEpisodeDetails(
            headers,
            queryParams,
            body
        )
    }

    override fun getSeriesDetails(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String
    ): Single<DefaultResponse<Series>> {
        val body = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        return vodInfoAPIService.getSeriesDetails(
            headers,
            queryParams,
            body
        )
    }

    /**
     * Season episodes are fetched through getMovieUnLockedVideo with both id and type in the body,
     * so the result is an UnLockedVideoResponse and not a list of episodes.
     */
    override fun getSeasonEpisodes(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String,
        type: String
    ): Single<DefaultResponse<UnLockedVideoResponse>> {
        val body = hashMapOf<String, Any>().apply {
            put("id", id)
            put("type", type)
        }
        return vodInfoAPIService.getMovieUnLockedVideo(
            headers,
            queryParams,
            body
        )
    }

}
