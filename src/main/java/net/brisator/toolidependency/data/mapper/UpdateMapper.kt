/*
 * Converts the cached config entities into domain models, one extension per section, with toModel
 * handing off to the three section mappers. A missing section stays null in the AppConfig, while a
 * missing per-platform value inside a present section becomes an empty string.
 */
package net.brisator.toolidependency.data.mapper

import net.brisator.toolidependency.core.update.domain.model.AppConfig
import net.brisator.toolidependency.core.update.domain.model.LatestVersion
import net.brisator.toolidependency.core.update.domain.model.MinSupportedVersion
import net.brisator.toolidependency.core.update.domain.model.WhatsNew
import net.brisator.toolidependency.core.update.local.entity.AppConfigEntity
import net.brisator.toolidependency.core.update.local.entity.LatestVersionEntity
import net.brisator.toolidependency.core.update.local.entity.MinSupportedVersionEntity
import net.brisator.toolidependency.core.update.local.entity.WhatsNewEntity

/**
 * Each section is mapped only when present; for example, a config entity with no whatsNew entity
 * yields whatsNew = null.
 */
fun AppConfigEntity.toModel(): AppConfig {
    return AppConfig(
        latestVersion = latestVersionEntity?.toLatestVersion(),
        minSupportedVersion = minSupportedVersionEntity?.toMinSupportedVersion(),
        whatsNew = whatsNewEntity?.toWhatsNew()
    )
}

fun LatestVersionEntity.toLatestVersion(): LatestVersion {
    return LatestVersion(
        android = android.orEmpty(),
        androidTv = androidTv.orEmpty()
    )
}

fun MinSupportedVersionEntity.toMinSupportedVersion(): MinSupportedVersion {
    return MinSupportedVersion(
        android = android.orEmpty(),
        androidTv = androidTv.orEmpty()
    )
}

fun WhatsNewEntity.toWhatsNew(): WhatsNew {
    return WhatsNew(
        android = android.orEmpty(),
        androidTv = androidTv.orEmpty()
    )
}
