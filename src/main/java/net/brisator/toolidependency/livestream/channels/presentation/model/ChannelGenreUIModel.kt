package net.brisator.toolidependency.livestream.channels.presentation.model

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre

/**
 * A genre as the genre lists show it.
 */
sealed class ChannelGenreUIModel {

    data class ChannelGenreModel(val channelGenre: ChannelGenre) : ChannelGenreUIModel()
}
