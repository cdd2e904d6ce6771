/*
 * Input for the update status check: config, current version and device type.
 */
package net.brisator.toolidependency.core.update.domain.model

data class GetAppUpdateStatusUseCaseParams(
    val appConfig: AppConfig,
    val currentVersionName: String,
    val deviceType: DeviceType
)
