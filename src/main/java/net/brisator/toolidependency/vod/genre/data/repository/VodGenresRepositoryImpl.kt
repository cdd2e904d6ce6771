/*
 * Serves genre lists to the domain layer from two sources. The no-argument read takes whatever
 * list the local source's clearGenres call emits and wraps it in an "OK" response. The
 * header-and-query read fetches from the remote source, writes the received genres into the local
 * source and then maps the reply. Both paths end in the same domain model through the mapper
 * extensions.
 */
package net.brisator.toolidependency.vod.genre.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.data.dto.GenreEntity
import net.brisator.toolidependency.vod.genre.data.dto.GenresResponse
import net.brisator.toolidependency.vod.genre.data.mapper.map
import net.brisator.toolidependency.vod.genre.data.source.local.VodGenreRepository
import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSource
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse
import net.brisator.toolidependency.vod.genre.repository.VodGenresRepository
import javax.inject.Inject

class VodGenresRepositoryImpl @Inject constructor(private val vodGenresRemoteDataSource: VodGenresRemoteDataSource,
                                       private val vodGenresLocalDataSource: VodGenreRepository) : VodGenresRepository {
    override fun getVodGenres(): Single<VODGenresResponse> {
        return vodGenresLocalDataSource.clearGenres().map { toResponse(it) }
    }

    private fun toResponse(list: List<GenreEntity>): VODGenresResponse {
        // Stored genres carry no status or message, so an "OK" response is built around them.
        return VODGenresResponse("OK", "", list.map { it.map() })
    }

    override fun getVodGenres(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<VODGenresResponse> {
        return vodGenresRemoteDataSource.fetchVodGenres(headers, queryParams).map {
            cacheGenresAndMap(it)
        }
    }

    private fun cacheGenresAndMap(response: GenresResponse): VODGenresResponse {
        // This runs inside the Single's map step, so the write finishes before the caller sees the
        // result, and an exception here turns the Single into an error.
        vodGenresLocalDataSource.upsertGenres(response.genres)
        return response.map()
    }
}
