/*
 * Contract for sending a forgot-password request: the caller passes general and language header
 * maps separately, along with the parameters, and gets the server response as an RxJava Single.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam

interface ForgotPasswordRepository {
    fun forgotPassword(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        params: ForgotPasswordParam
    ) : Single<ForgotPasswordResponse>
}
