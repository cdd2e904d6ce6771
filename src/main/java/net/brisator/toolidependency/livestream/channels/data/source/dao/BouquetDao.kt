package net.brisator.toolidependency.livestream.channels.data.source.dao

import androidx.l.a.a_2
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet

interface BouquetDao {

    fun insertBouquets(bouquets: List<LiveTVBouquet>)

    /**
     * Clears before inserting, so bouquets missing from the new list are dropped and an empty list
     * leaves none stored.
     */
    fun replaceBouquets(liveTVBouquets: List<LiveTVBouquet>) {
        clearBouquets()
        insertBouquets(liveTVBouquets)
    }

    fun getBouquets(): List<LiveTVBouquet>

    fun getBouquetById(id: String): LiveTVBouquet?

    fun getCachedBouquets(): List<LiveTVBouquet>

    fun getBouquetsByQuery(query: a_2): List<LiveTVBouquet>

    fun hasBouquetsByQuery(query: a_2): Boolean

    fun clearBouquets()
}
