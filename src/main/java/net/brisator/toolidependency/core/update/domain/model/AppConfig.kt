/*
 * Update settings grouped by kind; any group may be null.
 */
package net.brisator.toolidependency.core.update.domain.model

data class AppConfig(
    val latestVersion: LatestVersion?,
    val minSupportedVersion: MinSupportedVersion?,
    val whatsNew: WhatsNew?
)
