/*
 * Runs a password change by building auth headers and language query parameters from user
 * preferences and sending the request through the repository. On a successful reply it stores the
 * token the reply carries. Nothing is sent or saved until the returned Single is subscribed.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.usecase

import javax.inject.Inject
import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository.ChangePasswordRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChangePasswordUseCase @Inject constructor(
    val repo: ChangePasswordRepository,
    private val userPreference: UserPreferences) {

    fun changePassword(params: ChangePasswordParams): Single<ChangePasswordResult> {
        // Headers and query parameters are read from preferences when this method is called, not
        // when the Single is subscribed.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // Persist the access token returned with the result.
        return repo.changePassword(headers, queryParams, params)
            .doOnSuccess { result -> repo.saveToken(result.result) }
    }
}
