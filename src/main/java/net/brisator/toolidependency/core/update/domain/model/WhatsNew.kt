/*
 * What's-new text per platform; either may be null.
 */
package net.brisator.toolidependency.core.update.domain.model

data class WhatsNew(
    val android: String?,
    val androidTv: String?
)
