package net.brisator.toolidependency.core.errors

import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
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

/**
 * Argument form of [toAppException], for callers that pass the throwable in.
 */
@JvmName("toAppExceptionOf")
internal fun toAppException(throwable: Throwable): AppException = throwable.toAppException()

/**
 * The name most callers use for [toAppException]: a TooliException stays as it is, anything else
 * is mapped by NetworkErrorMapper.
 */
fun Throwable.asTooliException(): TooliException = toAppException()
