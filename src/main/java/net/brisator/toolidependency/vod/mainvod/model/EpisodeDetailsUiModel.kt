package net.brisator.toolidependency.vod.mainvod.model

/**
 * An episode row, or its placeholder while loading: the name screens give [EpisodeDetailsUIModel].
 */
typealias EpisodeDetailsUiModel = EpisodeDetailsUIModel
