/*
 * Declares storage operations for live TV bouquets: bulk insert, lookup by id or by a caller-built
 * raw SQLite query, existence checks and clearing.
 */
package net.brisator.toolidependency.livestream.channels.data.source.dao

import androidx.sqlite.db.SupportSQLiteQuery
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet

interface BouquetDao {

    fun insertBouquets(bouquets: List<LiveTVBouquet>)

    /**
     * Clears first so the stored bouquets become exactly the given list, not a merge with older
     * rows.
     */
    fun replaceBouquets(liveTVBouquets: List<LiveTVBouquet>) {
        clearBouquets()
        insertBouquets(liveTVBouquets)
    }

    fun getBouquets(): List<LiveTVBouquet>

    fun getBouquetById(id: String): LiveTVBouquet?

    fun getCachedBouquets(): List<LiveTVBouquet>

    fun getBouquetsByQuery(query: SupportSQLiteQuery): List<LiveTVBouquet>

    fun hasBouquetsByQuery(query: SupportSQLiteQuery): Boolean

    fun clearBouquets()
}
