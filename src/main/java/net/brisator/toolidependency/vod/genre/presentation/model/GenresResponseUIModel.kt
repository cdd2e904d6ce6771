/*
 * Presentation-side genre list response, produced from VODGenresResponse by the mapper.
 */
package net.brisator.toolidependency.vod.genre.presentation.model

data class GenresResponseUIModel(
    val status: String,
    val message: String,
    val genres: List<VODGenreUIModel>
)
