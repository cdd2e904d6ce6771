package net.brisator.toolidependency.core.update.domain.model

/**
 * Domain form of AppConfigEntity; any of the three parts may be absent.
 */
internal data class AppConfig(
    val latestVersion: LatestVersion?,
    val minSupportedVersion: MinSupportedVersion?,
    val whatsNew: WhatsNew?
)
