/*
 * Sealed set of outcomes for an episode: a basic Episode, full EpisodeDetails, or only an id.
 */
package net.brisator.toolidependency.vod.model

import java.io.Serializable

sealed class EpisodeResult : Serializable {
    class EpisodeLoaded(var episode: Episode) : EpisodeResult()
    class EpisodeDetailsLoaded(var episodeDetails: EpisodeDetails) : EpisodeResult()
    class EpisodeIdOnly(val id: String): EpisodeResult()
}
