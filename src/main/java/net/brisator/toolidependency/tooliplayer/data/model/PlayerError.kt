/*
 * Carries an error's type code, message, stack trace and cause as plain data.
 */
package net.brisator.toolidependency.tooliplayer.data.model

data class PlayerError(
    val type: Int,
    private val localizedMessage: String?,
    private val stackTrace: Array<StackTraceElement>,
    val cause: Throwable?
) {
    companion object
}
