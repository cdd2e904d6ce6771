/*
 * Wraps the Retrofit forgot-password service for the repository. forgotPassword passes its three
 * arguments, in the same order, to sendVerificationForPassword and returns that Single untouched,
 * so subscribing to it is what sends the request.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse

class ForgotPasswordRemoteDataSource(private val forgotPasswordApiService: ForgotPasswordApiService) {

    fun forgotPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        forgotPasswordParam: ForgotPasswordParam
    ): Single<ForgotPasswordResponse> {
        return forgotPasswordApiService.sendVerificationForPassword(headers, queryParams, forgotPasswordParam)
    }

}
