package net.brisator.toolidependency.core.update.local.entity

/**
 * Stores the config data for the app: latest version, minimum supported
 * version and what's new.
 */
data class AppConfigEntity(
    val latestVersionEntity: LatestVersionEntity?,
    val minSupportedVersionEntity: MinSupportedVersionEntity?,
    val whatsNewEntity: WhatsNewEntity?
)
