package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

/**
 * The collections of one content type: the name callers give [VODCollectionsResponse].
 */
typealias VodTypeResult = VODCollectionsResponse
