/*
 * Declares storage for channel genres: bulk insert, full replacement, a Flowable stream of all
 * genres, and clearing.
 */
package net.brisator.toolidependency.livestream.channels.data.source.dao

import io.reactivex.Flowable
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre

interface GenreDao {

    fun insertGenres(genres: List<ChannelGenre>)

    /**
     * Clearing first leaves only the given genres stored.
     */
    fun replaceGenres(liveTVChannelGenres: List<ChannelGenre>) {
        clearGenres()
        insertGenres(liveTVChannelGenres)
    }

    fun observeGenres(): Flowable<List<ChannelGenre>>

    fun clearGenres()
}
