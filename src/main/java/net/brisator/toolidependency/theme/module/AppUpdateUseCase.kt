/*
 * Turns each AppConfig that the database repository emits into an AppUpdate for the caller's
 * installed version and device type. Every config passes through mapToAppUpdate, which builds
 * status params and calls the checkAppUpdate extension.
 */
package net.brisator.toolidependency.theme.module

import io.reactivex.Observable

import javax.inject.Inject
import net.brisator.toolidependency.core.update.domain.model.AppConfig
import net.brisator.toolidependency.core.update.domain.model.AppUpdate
import net.brisator.toolidependency.core.update.domain.model.GetAppUpdateUseCaseParams as GetAppUpdateParams
import net.brisator.toolidependency.core.update.domain.model.GetAppUpdateStatusUseCaseParams as GetAppUpdateStatusParams
import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository

class AppUpdateUseCase @Inject constructor(

    private val firebaseDatabaseRepository: FirebaseDatabaseRepository
) {

    fun getAppUpdate(
        params: GetAppUpdateParams
    ): Observable<AppUpdate> =
        firebaseDatabaseRepository.observeAppConfig()
            .flatMap {
                mapToAppUpdate(
                    params, it
                )
            }

    private fun mapToAppUpdate(
        params: GetAppUpdateParams,
        appConfig: AppConfig
    ) = checkAppUpdate(
        GetAppUpdateStatusParams(
            appConfig = appConfig,
            currentVersionName = params.currentVersionName,
            deviceType = params.deviceType
        ),
        firebaseDatabaseRepository
    )
}
