package net.brisator.toolidependency.vod.info.repository

import io.b.w
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.d.livedata.BaseResponse
import net.brisator.toolidependency.vod.info.data.source.remote.response.UnLockedVideoResponse
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Video

/**
 * Remote source for VOD title data. Every call takes request headers and query parameters as
 * separate maps, followed by the ids that pick the title.
 */
interface VodInfoRepository {
    fun getMovieDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        movieId: String
    ): w<DefaultResponse<Movie>>

    /**
     * Trailers need both titleId and titleType; the id alone is not enough for this call.
     */
    fun getTitleTrailers(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        titleId: String,
        titleType: String
    ): w<DefaultResponse<List<Video>>>

    /**
     * Returns BaseResponse rather than DefaultResponse, so no typed payload comes back from an
     * unlock.
     */
    fun unlockTitle(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        params: UnlockTitleParams
    ): w<BaseResponse>

    fun getEpisodeDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        episodeId: String
    ): w<DefaultResponse<EpisodeDetails>>

    /**
     * Episodes are fetched per season, so seriesId and seasonId are both required. The payload is
     * UnLockedVideoResponse, not a list of EpisodeDetails.
     */
    fun getSeasonEpisodes(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        seriesId: String,
        seasonId: String
    ): w<DefaultResponse<UnLockedVideoResponse>>

    fun getSeriesDetails(
        headers: HashMap<String, String>,
        queries: HashMap<String, String>,
        seriesId: String
    ): w<DefaultResponse<Series>>
}
