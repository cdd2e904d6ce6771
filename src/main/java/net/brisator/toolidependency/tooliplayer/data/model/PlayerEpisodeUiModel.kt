package net.brisator.toolidependency.tooliplayer.data.model

import net.brisator.toolidependency.vod.model.Episode
import net.brisator.toolidependency.vod.model.EpisodeDetails

/**
 * Calls PlayerUiModel with no arguments, so every base field starts at its default; the title
 * fields start at 0, 0 and "".
 */
data class PlayerEpisodeUiModel(
    val episodeDetails: EpisodeDetails? = null,
    val episode: Episode? = null,
    private val shouldFocus: Boolean? = false,
    var titleSeasonNumber: Int? = 0,
    var titleEpisodeNumber: Int? = 0,
    var titleEpisodeName: String? = ""
) : PlayerUiModel() {

    /**
     * The id the model was built from: the episode's own id, or the series id for episode details.
     */
    var episodeId: String? = null

    /**
     * The season the viewer is in; 0 when unknown.
     */
    var currentSeason: Int = 0
}
