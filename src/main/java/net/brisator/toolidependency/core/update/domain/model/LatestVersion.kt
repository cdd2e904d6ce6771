/*
 * Newest version name per platform; either may be null.
 */
package net.brisator.toolidependency.core.update.domain.model

data class LatestVersion(
    val android: String?,
    val androidTv: String?
)
