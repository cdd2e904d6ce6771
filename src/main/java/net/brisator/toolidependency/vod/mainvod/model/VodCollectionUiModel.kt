package net.brisator.toolidependency.vod.mainvod.model

/**
 * A collection row, or its placeholder while loading: the name screens give [VODCollectionUIModel].
 */
typealias VodCollectionUiModel = VODCollectionUIModel
