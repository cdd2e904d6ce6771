package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

/**
 * The movies of one collection: the name callers give [VODCollectionTitlesResponse].
 */
typealias MovieListResult = VODCollectionTitlesResponse
