/*
 * Reports player activity in two ways: it sends the playback position to the watching-time use
 * case and exposes the reply through an observable resource, and it turns a played item into an
 * analytics event. updateWatchingTime does its work on the io scheduler and delivers results on
 * the main thread. It retries through retryWhenConnectedToInternet and adds each subscription to
 * the view model's disposables. trackPlayerEvent picks one of four private builders based on the
 * PlayerItem subtype. Each builder fills a string attribute map and a duration metric map, and
 * sendEvent passes both to the record-event use case.
 */
package net.brisator.toolidependency.tooliplayer.analytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase
import net.brisator.toolidependency.media.keys.EpisodeWatchKeys
import net.brisator.toolidependency.media.keys.MovieWatchKeys
import net.brisator.toolidependency.media.keys.SeasonTrailerKeys
import net.brisator.toolidependency.media.keys.TrailerWatchKeys
import net.brisator.toolidependency.media.keys.WatchTypeKeys
import net.brisator.toolidependency.core.errors.TooliExceptionHelper
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VodWatchingTimeParams
import net.brisator.toolidependency.vod.player.vodwatchingtime.di.GetVodWatchingTimeUseCase as UpdateVODWatchingTimeUseCase
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import javax.inject.Inject

class PlayerAnalyticsViewModel @Inject constructor(
    private val sendAnalyticsEventUseCase: RecordEventUseCase,
    private val updateVODWatchingTimeUseCase: UpdateVODWatchingTimeUseCase
) : DisposableViewModel() {
    /**
     * Created on first access, so this function and the updateWatchingTimeUseCase getter share one
     * instance; success sets its value to resp.result, and failure sets its error to the converted
     * exception.
     */
    val remainingWatchingHoursLiveData by lazy { ObservableResource<VODsWatchingTime>() }

    /**
     * Truncating division turns milliseconds into whole seconds, so currentTime 95500 becomes 95
     * and titleDuration 5400000 becomes 5400, while duration is passed on unchanged.
     */
    fun updateWatchingTime(
        titleId: String,
        currentTime: Long,
        type: String,
        duration: Int,
        providerId: String?,
        providerName: String?,
        titleDuration: Long
    ) {
        // Playback position and title length are sent in whole seconds
        val disp =
            updateVODWatchingTimeUseCase.getVodWatchingTime(
                VodWatchingTimeParams(
                    titleId,
                    (currentTime / 1000).toInt(),
                    type,
                    duration,
                    providerId,
                    providerName,
                    (titleDuration / 1000).toInt()
                )
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .retryWhenConnectedToInternet()
                .subscribe(
                    { resp -> remainingWatchingHoursLiveData.value = resp.result },
                    { error -> remainingWatchingHoursLiveData.error.value = TooliExceptionHelper.asTooliException(error) }
                )
        // Ties the request's lifetime to the view model; each call adds a new subscription without
        // disposing earlier ones.
        disp.addTo(disposables)
    }

    /**
     * Assigned directly or through the setVodActionModel extension at the end of this file; it
     * stays null until then.
     */
    var vodActionModel: AcquisitionType? = null

    /**
     * The player screens read and post the remaining watching time under this name.
     */
    val updateWatchingTimeUseCase get() = remainingWatchingHoursLiveData

    /**
     * Passes the same four arguments straight to trackPlayerEvent.
     */
    fun sendPlayerEvent(
        playerUIModelSealed: PlayerItem,
        durationWatched: Int,
        providerId: String,
        providerName: String
    ) = trackPlayerEvent(playerUIModelSealed, durationWatched, providerId, providerName)


    fun trackPlayerEvent(
        playerUIModelSealed: PlayerItem,
        durationWatched: Int,
        providerId: String,
        providerName: String
    ) {
        // Only movies and episodes send providerId and providerName, and the two trailer cases
        // drop them; any other PlayerItem subtype sends no event.
        when (playerUIModelSealed) {
            is PlayerItem.MovieItem ->
                playerUIModelSealed.movie.run {
                    // A null commercialName is sent as an empty string, while the movie id is
                    // passed as is.
                    trackMovieWatch(
                        movieId = id,
                        movieName = commercialName.orEmpty(),
                        durationWatched = durationWatched,
                        watchAbleId = providerId,
                        watchAbleName = providerName
                    )
                }
            is PlayerItem.EpisodeItem -> {
                playerUIModelSealed.episode.run {
                    // The series name is what fills episodeTitle; a null seasonNumber or number
                    // becomes 0 and is later sent as the string "0".
                    trackEpisodeWatch(

                        seriesId = seriesId.orEmpty(),
                        episodeTitle = seriesName.orEmpty(),
                        seasonNumber = seasonNumber ?: 0,
                        episodeNumber = number ?: 0,
                        durationWatched = durationWatched,
                        watchAbleId = providerId,
                        watchAbleName = providerName
                    )
                }
            }
            is PlayerItem.SeasonTrailerItem -> {

                // Here seasonNumber is already a string, a missing trailer gives an empty
                // trailerId, and the durationWatched argument is not used.
                playerUIModelSealed.seasonTrailer.run {
                    // Season trailers report the trailer's own duration
                    trackSeasonTrailerWatch(
                        seriesId = this.seriesId.orEmpty(),
                        episodeTitle = seriesName.orEmpty(),
                        seasonNumber = seasonNumber.orEmpty(),
                        trailerId = trailer?.id.orEmpty(),
                        durationWatched = duration ?: 0
                    )
                }
            }
            is PlayerItem.TrailerItem -> {
                // The trailer fields are read from the item itself rather than from a nested
                // model; trailer is not null here, but its id may be.
                val trailerPost = playerUIModelSealed
                trailerPost.run {
                    trackTrailerWatch(
                        movieId = this.movieId,
                        movieName = movieName,
                        trailerId = trailer.id.orEmpty(),
                        durationWatched = durationWatched
                    )
                }
            }
            else -> {
            }
        }
    }

    private fun trackEpisodeWatch(
        seriesId: String,
        episodeTitle: String,
        seasonNumber: Int,
        episodeNumber: Int,
        durationWatched: Int,
        watchAbleId: String,
        watchAbleName: String
    ) {

        // All attribute values are strings, so the season and episode numbers are converted with
        // toString, for example season 2 becomes "2".
        val attr = HashMap<String, String>().apply {
            put(EpisodeWatchKeys.SERIES_ID.getKey(), seriesId)
            put(EpisodeWatchKeys.SERIES_NAME.getKey(), episodeTitle)
            put(EpisodeWatchKeys.SEASON_NUMBER.getKey(), seasonNumber.toString())
            put(EpisodeWatchKeys.EPISODE_NUMBER.getKey(), episodeNumber.toString())
            put(EpisodeWatchKeys.PROVIDER_ID.getKey(), watchAbleId)
            put(EpisodeWatchKeys.PROVIDER_NAME.getKey(), watchAbleName)
        }

        // The watched duration is the only metric, widened to Double, so 42 becomes 42.0.
        val metrics = HashMap<String, Double>().apply {
            put(EpisodeWatchKeys.DURATION.getKey(), durationWatched.toDouble())
        }

        // The event name comes from WatchTypeKeys, which keeps the four event kinds apart while
        // the attribute keys come from the per-kind key sets.
        sendEvent(WatchTypeKeys.WATCH_EPISODE.getKey(), attr, metrics)
    }

    private fun trackMovieWatch(
        movieId: String,
        movieName: String,
        durationWatched: Int,
        watchAbleId: String,
        watchAbleName: String
    ) {

        // Movies carry the provider id and name as attributes, which trailer events do not.
        val attr = HashMap<String, String>().apply {
            put(MovieWatchKeys.MOVIE_ID.getKey(), movieId)
            put(MovieWatchKeys.MOVIE_NAME.getKey(), movieName)
            put(MovieWatchKeys.PROVIDER_ID.getKey(), watchAbleId)
            put(MovieWatchKeys.PROVIDER_NAME.getKey(), watchAbleName)
        }

        val metrics = HashMap<String, Double>().apply {
            put(MovieWatchKeys.DURATION.getKey(), durationWatched.toDouble())
        }

        sendEvent(WatchTypeKeys.WATCH_MOVIE.getKey(), attr, metrics)
    }


    private fun trackTrailerWatch(
        movieId: String,
        movieName: String,
        trailerId: String,
        durationWatched: Int
    ) {

        // No provider attributes are sent for trailers, only the movie and trailer identifiers.
        val attr = HashMap<String, String>().apply {
            put(TrailerWatchKeys.MOVIE_ID.getKey(), movieId)
            put(TrailerWatchKeys.MOVIE_NAME.getKey(), movieName)
            put(TrailerWatchKeys.TRAILER_ID.getKey(), trailerId)
        }

        val metrics = HashMap<String, Double>().apply {
            put(TrailerWatchKeys.DURATION.getKey(), durationWatched.toDouble())
        }

        sendEvent(WatchTypeKeys.WATCH_MOVIE_TRAILER.getKey(), attr, metrics)
    }

    private fun trackSeasonTrailerWatch(
        seriesId: String,
        episodeTitle: String,
        seasonNumber: String,

        trailerId: String,
        durationWatched: Int
    ) {

        // The season number is put in unchanged because the caller has already turned it into a
        // string.
        val attr = HashMap<String, String>().apply {
            put(SeasonTrailerKeys.SERIES_ID.getKey(), seriesId)
            put(SeasonTrailerKeys.SERIES_NAME.getKey(), episodeTitle)
            put(SeasonTrailerKeys.SEASON_NUMBER.getKey(), seasonNumber)
            put(SeasonTrailerKeys.TRAILER_ID.getKey(), trailerId)
        }

        val metrics = HashMap<String, Double>().apply {
            put(SeasonTrailerKeys.DURATION.getKey(), durationWatched.toDouble())
        }

        sendEvent(WatchTypeKeys.WATCH_SEASON_TRAILER.getKey(), attr, metrics)
    }

    /**
     * Shared by all four builders; it receives the event name, the attribute map and the metric
     * map.
     */
    private fun sendEvent(
        key: String,
        attr: HashMap<String, String>,
        metrics: HashMap<String, Double>
    ) {
        // Copies the metrics into an insertion-ordered map before sending
        val result = linkedMapOf<String, Double>()
        // mapValues is called only to copy each entry into result, and the map it returns is
        // discarded.
        metrics.mapValues { entity -> result[entity.key] = entity.value }
        // The metrics reach the use case as a new HashMap built from result, with the same keys
        // and values as the input.
        sendAnalyticsEventUseCase.recordEvent(
            key, attr, HashMap(result)
        )
    }
}

/**
 * Does the same as assigning the vodActionModel property directly.
 */
fun PlayerAnalyticsViewModel.setVodActionModel(vodActionModel: AcquisitionType?) {
    this.vodActionModel = vodActionModel
}
