/*
 * Extension functions copy the Gson response models into presentation models field by field. The
 * response mapper calls the single-genre mapper on every element, so list order and length carry
 * over unchanged.
 */
package net.brisator.toolidependency.vod.genre.mapper

import net.brisator.toolidependency.vod.genre.domain.model.VODGenre
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse
import net.brisator.toolidependency.vod.genre.presentation.model.GenresResponseUIModel
import net.brisator.toolidependency.vod.genre.presentation.model.VODGenreUIModel

fun VODGenre.toUiModel(): VODGenreUIModel {
    return VODGenreUIModel(
        id = this.id,
        name = this.name,
        iconPath = this.iconPath
    )
}

fun VODGenresResponse.toUiModel(): GenresResponseUIModel {
    return GenresResponseUIModel(
        status = this.status,
        message = this.message,
        genres = this.genres.map { it.toUiModel() }
    )
}
