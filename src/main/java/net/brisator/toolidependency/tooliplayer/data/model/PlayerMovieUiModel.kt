/*
 * Player UI model holding a movie that can be set later.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import net.brisator.toolidependency.vod.model.Movie

data class PlayerMovieUiModel(
    var movie: Movie? = null
) : PlayerUiModel()
