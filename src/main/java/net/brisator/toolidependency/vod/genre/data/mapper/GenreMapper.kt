/*
 * Converts Gson genre records and replies into domain models, copying fields across but dropping
 * the icon path.
 */
package net.brisator.toolidependency.vod.genre.data.mapper

import net.brisator.toolidependency.vod.genre.data.dto.GenreEntity
import net.brisator.toolidependency.vod.genre.data.dto.GenresResponse
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse
import net.brisator.toolidependency.vod.genre.domain.model.VODGenre as VodGenre

internal fun GenreEntity.map() = VodGenre(
    id = id,
    name = name ?: ""
)

internal fun GenresResponse.map() = VODGenresResponse(
    status = status,
    message = message,
    genres = genres.map { it.map() }
)
