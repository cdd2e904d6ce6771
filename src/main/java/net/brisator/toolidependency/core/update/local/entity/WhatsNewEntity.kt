/*
 * Storage-layer counterpart of WhatsNew, with the same nullable per-platform fields.
 */
package net.brisator.toolidependency.core.update.local.entity

data class WhatsNewEntity(
    val android: String?,
    val androidTv: String?
)
