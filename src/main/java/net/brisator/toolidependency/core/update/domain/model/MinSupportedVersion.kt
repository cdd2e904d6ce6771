/*
 * Lowest supported version name per platform; either may be null.
 */
package net.brisator.toolidependency.core.update.domain.model

data class MinSupportedVersion(
    val android: String?,
    val androidTv: String?
)
