/*
 * Lists the states the configuration screen observes: not started and loading as singletons, then
 * success, failure or error status.
 */
package net.brisator.toolidependency.appconfigurations.presentation.viewmodel.status

import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurations

sealed class AppConfigurationsUIStatus {
    object UIStatusNotStarted:AppConfigurationsUIStatus()
    object UIStatusLoading:AppConfigurationsUIStatus()
    class UIStatusSuccess(val appConfigurations: AppConfigurations):AppConfigurationsUIStatus()
    /**
     * These fields are private, so observers can branch only on the type.
     */
    class UIStatusFailed(private val throwable: Throwable):AppConfigurationsUIStatus()
    class UIStatusErrorStatus(private val status : String,private val message:String):AppConfigurationsUIStatus()
}
