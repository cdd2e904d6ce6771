package net.brisator.toolidependency.tooliplayer.data.model.mapper

import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Episode
import net.brisator.toolidependency.vod.model.EpisodeDetails

/**
 * Builds the player model from an Episode. The source episode is also kept on the model, and
 * contentType is always EPISODE.
 */
fun Episode.toEpisode(): PlayerEpisodeUiModel {
    val model = PlayerEpisodeUiModel(episode = this)
    model.episodeId = this.episodeId
    model.poster = this.posterPath
    model.episodeTitle = model.episode?.name
    model.backdropUrl = this.backdropPath
    model.contentType = ContentType.EPISODE
    model.seasonNumber = this.seasonNumber
    model.episodeNumber = this.number
    model.episodeName = this.name

    return model
}

fun EpisodeDetails.toPlayerEpisode(): PlayerEpisodeUiModel {
    val model = PlayerEpisodeUiModel(episodeDetails = this)
    model.episodeId = this.seriesId
    model.poster = this.seasonPoster
    model.episodeTitle = this.seriesName
    model.backdropUrl = this.backdropPath
    model.contentType = ContentType.EPISODE
    model.seasonNumber = this.genres
    model.episodeNumber = this.episodeNumber
    model.episodeName = this.seriesName
    // currentSeason falls back to 0 when the details or their season number are null.
    model.currentSeason = model?.episodeDetails?.seasonNumber?.toInt() ?: 0
    model.rating = model.episodeDetails?.currentWatchingTime ?: 0.0

    return model
}
