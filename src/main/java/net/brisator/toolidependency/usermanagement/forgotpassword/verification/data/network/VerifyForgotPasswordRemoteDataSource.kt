/*
 * Wraps the Retrofit service so the repository talks to one class. The service's Single is
 * returned unchanged, so the request is only sent when it is subscribed.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network

import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam

class VerifyForgotPasswordRemoteDataSource(private val verifyForgotPasswordApiService: VerifyForgotPasswordApiService) {
    fun verifyForgotPassword(headers: HashMap<String, String>, queryParams: HashMap<String, String>, verifyForgotPasswordParam: VerifyForgotPasswordParam) = verifyForgotPasswordApiService.verifyForgottenPassword(headers,  queryParams,verifyForgotPasswordParam)
}
