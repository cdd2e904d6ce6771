/*
 * Local store for VOD genres over the Room DAO: upsertGenres swaps the whole table in one
 * transaction via replaceGenres, and clearGenres returns the DAO's Single of every stored genre
 * row.
 */
package net.brisator.toolidependency.vod.genre.data.source.local

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenreEntity
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao
import javax.inject.Inject

class VodGenreRepository @Inject constructor(private val vodGenreDao: VodGenreDao) {

    fun upsertGenres(genres: List<GenreEntity>) {
        vodGenreDao.replaceGenres(genres)
    }

    fun clearGenres(): Single<List<GenreEntity>> {
        return vodGenreDao.getAllGenres()
    }
}
