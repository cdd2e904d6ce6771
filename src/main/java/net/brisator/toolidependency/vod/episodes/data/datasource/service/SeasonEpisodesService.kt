/*
 * Declares the Retrofit endpoint that posts a season-episodes body and emits one
 * SeasonEpisodesResponse through an RxJava Single.
 */
package net.brisator.toolidependency.vod.episodes.data.datasource.service

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesParams
import net.brisator.toolidependency.vod.episodes.domain.model.SeasonEpisodesResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SeasonEpisodesService {

    /**
     * Each map entry becomes a request header or query parameter. The leading slash resolves the
     * path from the host root of the base URL.
     */
    @POST("/mobile/vod/v6/episodes")
    fun getSeasonEpisodes(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body seasonEpisodesParams: SeasonEpisodesParams
    ): Single<SeasonEpisodesResponse>

}
