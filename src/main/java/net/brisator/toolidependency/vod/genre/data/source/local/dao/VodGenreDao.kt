/*
 * Room access to the vod_all_genres table: a delete, a bulk insert, a read, and a default method
 * that chains the delete and insert.
 */
package net.brisator.toolidependency.vod.genre.data.source.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenreEntity

@Dao
interface VodGenreDao {

    @Query("DELETE FROM vod_all_genres")
    fun clearGenres()

    /**
     * An existing row with the same key is overwritten, so a key repeated within one list keeps
     * its last entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGenres(genres: List<GenreEntity>)

    // Empties the table, then stores the given genres
    @Transaction
    fun replaceGenres(genres: List<GenreEntity>) {
        // The delete runs first so genres absent from the new list disappear, and @Transaction
        // rolls it back if the insert fails.
        clearGenres()
        insertGenres(genres)
    }

    /**
     * On an empty table the Single emits an empty list rather than an error.
     */
    @Transaction
    @Query("SELECT * from vod_all_genres")
    fun getAllGenres(): Single<List<GenreEntity>>
}
