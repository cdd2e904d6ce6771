/*
 * Storage-layer counterpart of LatestVersion, with the same nullable per-platform fields.
 */
package net.brisator.toolidependency.core.update.local.entity

data class LatestVersionEntity(
    val android: String?,
    val androidTv: String?
)
