/*
 * Current version name and device type, with no AppConfig supplied.
 */
package net.brisator.toolidependency.core.update.domain.model

data class GetAppUpdateUseCaseParams(
    val currentVersionName: String,
    val deviceType: DeviceType
)
