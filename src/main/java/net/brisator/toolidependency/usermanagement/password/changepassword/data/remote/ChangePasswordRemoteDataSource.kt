/*
 * Passes change-password requests straight through to the injected Retrofit service. It adds no
 * mapping, caching or error handling, so the Single it returns is the service's own.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.remote

import javax.inject.Inject
import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.ChangePasswordBody
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.ChangePasswordResponse

class ChangePasswordRemoteDataSource @Inject constructor(
    private val apiService: ChangePasswordAPIService
) {

    fun changePassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: ChangePasswordBody
    ): Single<ChangePasswordResponse> {
        // Errors from the network call reach the subscriber unchanged.
        return apiService.changePassword(headers, queryParams, body)
    }
}
