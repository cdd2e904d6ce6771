package net.brisator.toolidependency.core.errors

import net.brisator.toolidependency.network.exception.AppException
import net.brisator.toolidependency.network.error.NetworkErrorMapper

/**
 * Maps this [Throwable] into an [AppException].
 *
 * If it's already an [AppException], it will be returned as-is.
 */
internal fun Throwable.toAppException(): AppException {
    // Anything that is not already an AppException is converted by NetworkErrorMapper, so callers
    // only ever handle AppException.
    return when (this) {
        is AppException -> this
        else -> NetworkErrorMapper.map(this)
    }
}
