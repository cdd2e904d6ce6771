package net.brisator.toolidependency.core.errors

import net.brisator.toolidependency.base.domain.exception.TooliException

/**
 * Object form of [asTooliException], for callers that pass the throwable in.
 */
object TooliExceptionHelper {

    fun asTooliException(throwable: Throwable): TooliException = throwable.asTooliException()
}
