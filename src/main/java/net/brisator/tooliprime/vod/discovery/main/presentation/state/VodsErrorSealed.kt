/*
 * Error kinds: one wraps a TooliException and the other carries nothing. Neither overrides equals,
 * so comparison is by identity.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.state

import net.brisator.toolidependency.base.domain.exception.TooliException

sealed class VodsErrorSealed {

    class ExceptionError(val tooliException: TooliException) : VodsErrorSealed()

    class UnknownError : VodsErrorSealed()
}
