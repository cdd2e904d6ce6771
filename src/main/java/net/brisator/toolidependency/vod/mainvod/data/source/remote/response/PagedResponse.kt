package net.brisator.toolidependency.vod.mainvod.data.source.remote.response

/**
 * One page of titles with the total count: the name most callers give [VodResponse].
 */
typealias PagedResponse<T> = VodResponse<T>
