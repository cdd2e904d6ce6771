package net.brisator.toolidependency.vod.genre.state

import net.brisator.toolidependency.vod.genre.presentation.model.VODGenreUIModel

/**
 * One genre as screens show it: the name screens give [VODGenreUIModel].
 */
typealias VodGenreUiModel = VODGenreUIModel
