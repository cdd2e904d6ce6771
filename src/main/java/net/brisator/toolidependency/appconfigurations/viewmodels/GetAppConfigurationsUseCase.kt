/*
 * Fetches the app configuration and turns it into a status value. Headers and language parameters
 * are rebuilt from the user preferences on each call. The response is mapped to a status, passed
 * through retryObservableOnNetworkError, and any error still left becomes a StatusError item.
 * Subscribers therefore receive errors as values rather than as stream failures.
 */
package net.brisator.toolidependency.appconfigurations.viewmodels

import io.reactivex.Observable
import io.reactivex.ObservableSource
import javax.inject.Inject
import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurationsResponse
import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository
import net.brisator.toolidependency.appconfigurations.domain.usecase.status.AppConfigurationsStatus
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.retry.retryObservableOnNetworkError
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class GetAppConfigurationsUseCase @Inject constructor(
    private val onBoardingMessageRepository: AppConfigurationsRepository,
    private val userPreference: UserPreferences
) {

    fun getAppConfigurations(): Observable<AppConfigurationsStatus> {
        val headerProperties = HeaderFactory.buildHeaders(userPreference)
        val params = HeaderFactory.buildLanguageHeaders(userPreference)
        // Mapping comes before the retry operator, so any resubscription repeats the repository
        // call. onErrorReturn comes last, so a final failure emits StatusError and then completes.
        return onBoardingMessageRepository.fetchAppConfigurations(headerProperties, params)
            .flatMap(::toStatus)
            .retryObservableOnNetworkError()
            .onErrorReturn(::toErrorStatus)
    }

    private fun toErrorStatus(it: Throwable): AppConfigurationsStatus {
        return AppConfigurationsStatus.StatusError(it)
    }

    private fun toStatus(it: AppConfigurationsResponse): ObservableSource<AppConfigurationsStatus> {
        // Only the exact string "OK" counts as success. A null status becomes "UNKNOWN_STATUS",
        // and a null message becomes an empty string.
        return if (it.status == "OK") {
            Observable.just(AppConfigurationsStatus.StatusSuccess(it.result))
        } else {
            Observable.just(
                AppConfigurationsStatus.StatusErrorStatus(
                    it.status ?: "UNKNOWN_STATUS",
                    it.message ?: ""
                )
            )
        }
    }
}
