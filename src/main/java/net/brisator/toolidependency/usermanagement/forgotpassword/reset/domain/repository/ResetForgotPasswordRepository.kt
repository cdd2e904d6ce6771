/*
 * Defines the contract the reset use case calls: given header and query maps plus the request
 * body, resetPassword returns a Single that emits the server's reply or an error.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse

interface ResetForgotPasswordRepository {
    fun resetPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        resetForgotPasswordParam: ResetForgotPasswordParam
    ): Single<ResetForgotPasswordResponse>
}
