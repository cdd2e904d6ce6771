/*
 * Counts a response as successful only when its result has both a non-empty id and a non-empty
 * token.
 */
package net.brisator.toolidependency.chat.model

val ChatResponse.isSuccessful get() =
    result?.let { it.id.isNotEmpty() && it.token.isNotEmpty() } ?: false
