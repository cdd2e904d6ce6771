/*
 * Models the outcomes the use case reports: configurations on success, a thrown error, or a status
 * and message pair for an error status.
 */
package net.brisator.toolidependency.appconfigurations.domain.usecase.status

import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurations

sealed class AppConfigurationsStatus {
    class StatusSuccess(val appConfigurations: AppConfigurations):AppConfigurationsStatus()
    class StatusError(val throwable: Throwable):AppConfigurationsStatus()
    class StatusErrorStatus(val status : String,val message:String):AppConfigurationsStatus()
}
