package net.brisator.toolidependency.vod.genre.state

import net.brisator.toolidependency.vod.genre.presentation.model.GenresResponseUIModel

/**
 * The genre list as screens show it: the name screens give [GenresResponseUIModel].
 */
typealias GenresResponseUiModel = GenresResponseUIModel
