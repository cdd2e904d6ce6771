/*
 * Declares the data contract for video-on-demand title information: movie, series and episode
 * details, a season's episode list, trailers, and unlocking a title. Every method takes header and
 * query maps built by the caller, plus the identifiers it needs. Each returns an RxJava Single,
 * which emits one response or one error, and only once something subscribes to it.
 */
package net.brisator.toolidependency.vod.info.repository

import io.reactivex.Single
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Video

interface VodInfoRepository {
    fun getMovieDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        movieId: String
    ): Single<DefaultResponse<Movie>>

    fun getTitleTrailers(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        titleId: String,
        titleType: String
    ): Single<DefaultResponse<List<Video>>>

    /**
     * Unlike the detail calls, this returns a BaseResponse with no typed payload, and the title,
     * type and provider to unlock travel together inside params.
     */
    fun unlockTitle(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        params: UnlockTitleParams
    ): Single<BaseResponse>

    fun getEpisodeDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        episodeId: String
    ): Single<DefaultResponse<EpisodeDetails>>

    /**
     * Needs both the series and the season identifier, and the result is typed as
     * UnLockedVideoResponse rather than a list of episodes.
     */
    fun getSeasonEpisodes(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        seriesId: String,
        seasonId: String
    ): Single<DefaultResponse<UnLockedVideoResponse>>

    fun getSeriesDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        seriesId: String
    ): Single<DefaultResponse<Series>>
}
