/*
 * Wraps a ChannelGenre with an optional selected flag. name returns the genre id, not its name,
 * and displayName gives an empty string when the genre name is null.
 */
package net.brisator.toolidependency.livestream.channels.model

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre

sealed class GenreItem {
    companion object

    class Genre(val channelGenre: ChannelGenre, val selected: Boolean? = false) : GenreItem() {
        val name: String
            get() = channelGenre.id
        val displayName: String
            get() = channelGenre.name ?: ""
        val genre: ChannelGenre
            get() = channelGenre
    }
}
