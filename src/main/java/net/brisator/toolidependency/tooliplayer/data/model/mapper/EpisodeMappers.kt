/*
 * Two extension functions build a PlayerEpisodeUiModel, one from an Episode and one from an
 * EpisodeDetails. Each copies ids, artwork, titles and numbering and tags the content type as
 * EPISODE.
 */
package net.brisator.toolidependency.tooliplayer.data.model.mapper

import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Episode
import net.brisator.toolidependency.vod.model.EpisodeDetails

fun Episode.toEpisode(): PlayerEpisodeUiModel {
    val model = PlayerEpisodeUiModel(episode = this)
    model.episodeId = this.id
    model.imageUrl = this.posterPath
    // Reads the name back through the model's episode, which the constructor has just set to this
    // Episode.
    model.title = model.episode?.name
    model.backdropUrl = this.backdropPath
    model.details = ContentType.EPISODE
    model.titleSeasonNumber = this.seasonNumber
    model.titleEpisodeNumber = this.number
    model.titleEpisodeName = this.name

    return model
}

fun EpisodeDetails.toPlayerEpisode(): PlayerEpisodeUiModel {
    val model = PlayerEpisodeUiModel(episodeDetails = this)
    // The id here comes from seriesId, while the Episode mapper uses the episode's own id.
    model.episodeId = this.seriesId
    model.imageUrl = this.seasonPoster
    model.title = this.seriesName
    model.backdropUrl = this.backdropPath
    model.details = ContentType.EPISODE
    model.titleSeasonNumber = this.seasonNumber
    model.titleEpisodeNumber = this.number
    model.titleEpisodeName = this.seriesName
    // Falls back to 0 when seasonNumber is null.
    model.currentSeason = model?.episodeDetails?.seasonNumber?.toInt() ?: 0
    // The rating field is filled from currentWatchingTime as a Double, or 0.0 when it is absent.
    model.rating = model.episodeDetails?.currentWatchingTime?.toDouble() ?: 0.0

    return model
}
