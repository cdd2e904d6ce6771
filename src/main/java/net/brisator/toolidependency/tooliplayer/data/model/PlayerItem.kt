/*
 * Models what the player can play: a movie, an episode, or one of two kinds of trailer. Each kind
 * maps its own source model to a common title, subtitle, runtime, poster URL and id. Every value
 * is read from the wrapped model on each access rather than stored, so it follows that model's
 * current state. Trailers always report a runtime of 0.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.vod.model.SeasonTrailer
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Video
import java.io.Serializable

/**
 * Sealed, so the when in posterUrl needs no else branch. Adding a subclass therefore forces a new
 * posterUrl branch. Serializable only works if the wrapped models are serializable too; otherwise
 * writing an item throws NotSerializableException.
 */
sealed class PlayerItem() : Serializable {
    abstract val title: String
    abstract val subtitle: String
    abstract val runtime: Int

    /**
     * Built again on every read from the current Environment base URL, with the path appended
     * without a separator, e.g. base + "/titles/poster/w500" + posterPath.
     */
    val posterUrl
        get() = when(this){
            is MovieItem -> "${Environment.environment.getMiddlewareMediaBaseURL()}/titles/poster/w500${movie.posterPath}"
            is EpisodeItem -> "${Environment.environment.getMiddlewareMediaBaseURL()}/titles/episode/w500${episode.seasonPoster}"
            is TrailerItem -> "${Environment.environment.getMiddlewareMediaBaseURL()}/titles/trailers/w480${trailer.thumbnail}"
            is SeasonTrailerItem -> "${Environment.environment.getMiddlewareMediaBaseURL()}/titles/trailers/w480${seasonTrailer.thumbnail}"
        }

    /**
     * The title is the commercial name and the subtitle the overview, with nulls turned into empty
     * strings. The runtime is the movie's current watching time.
     */
    class MovieItem(val movie: Movie): PlayerItem() {
        override val title: String
            get() = movie.commercialName.orEmpty()
        override val subtitle: String
            get() = movie.overview.orEmpty()
        override val runtime: Int
            get() = movie.currentWatchingTime
    }

    /**
     * The series name is the title and the episode name the subtitle.
     */
    class EpisodeItem(val episode: EpisodeDetails): PlayerItem() {
        override val title: String
            get() = episode.seriesName.orEmpty()
        override val subtitle: String
            get() = episode.name.orEmpty()
        override val runtime: Int
            get() = episode.currentWatchingTime
    }

    /**
     * The title is the trailer's id, not a name, and the id property relies on that. movieId and
     * movieName are not read here.
     */
    class TrailerItem(
        val trailer: Video,
        val movieId: String,
        val movieName: String
    ) : PlayerItem() {
        override val title: String
            get() = trailer.id.orEmpty()
        override val subtitle: String
            get() = trailer.name.orEmpty()
        override val runtime: Int
            get() = 0
    }

    /**
     * The series name is the title, and the runtime is always 0, as for TrailerItem.
     */
    class SeasonTrailerItem(
        val seasonTrailer: SeasonTrailer
    ) : PlayerItem() {
        override val title: String
            get() = seasonTrailer.seriesName.orEmpty()
        override val subtitle: String
            get() = seasonTrailer.name.orEmpty()
        override val runtime: Int
            get() = 0
    }

    /**
     * True for both trailer kinds, false for movies and episodes.
     */
    val isTrailer get() = this is TrailerItem || this is SeasonTrailerItem

    /**
     * The name the player shows for the item.
     */
    val vodName: String get() = title

    /**
     * The id of the movie or episode played (a trailer's title is its id), which the watch time
     * is sent for.
     */
    val id: String
        get() = when (this) {
            is MovieItem -> movie.id
            is EpisodeItem -> episode.id
            else -> title
        }
}

/**
 * Function form of the isTrailer property, for call sites that want a call.
 */
fun PlayerItem.isTrailer() = isTrailer
