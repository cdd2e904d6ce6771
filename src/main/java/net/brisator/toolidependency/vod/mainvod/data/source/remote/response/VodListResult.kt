package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

/**
 * The credits of one title: the name callers give [CreditsResponse].
 */
typealias VodListResult = CreditsResponse
