/*
 * A section's outcome: empty, or failed with the exception that caused it.
 */
package net.brisator.tooliprime.search.presentation.state

import net.brisator.toolidependency.base.domain.exception.TooliException

sealed class SearchState {
    class Empty : SearchState()
    class Failure(val tooliException: TooliException) : SearchState()
}
