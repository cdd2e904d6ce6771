/*
 * Forwards reset-password calls unchanged to the API service, so the repository depends on this
 * wrapper rather than on Retrofit directly.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse

class ResetForgotPasswordRemoteDataSource(private val resetForgotPasswordApiService: ResetForgotPasswordApiService) {

    fun resetPassword(headers: HashMap<String, String>, queryParams: HashMap<String, String>,
                      resetForgotPasswordParam: ResetForgotPasswordParam): Single<ResetForgotPasswordResponse> {
        // The service's Single is returned as is, so the request runs only when something
        // subscribes, and errors reach that subscriber unchanged.
        return resetForgotPasswordApiService.resetPassword(headers, queryParams, resetForgotPasswordParam)
    }
}
