/*
 * Storage-layer counterpart of MinSupportedVersion, with the same nullable per-platform fields.
 */
package net.brisator.toolidependency.core.update.local.entity

data class MinSupportedVersionEntity(
    val android: String?,
    val androidTv: String?
)
