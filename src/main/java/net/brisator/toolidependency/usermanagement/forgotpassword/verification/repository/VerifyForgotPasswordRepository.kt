/*
 * Defines the domain-side contract for verifying a forgot-password code, which keeps the use case
 * independent of the network layer.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam

interface VerifyForgotPasswordRepository {

    /**
     * Callers supply ready-made headers and query parameters along with the username and code.
     */
    fun verifyForgotPassword(headers: HashMap<String, String>, queryParams: HashMap<String, String>,
                             verifyForgotPasswordParam: VerifyForgotPasswordParam)
            : Single<VerifyForgotPasswordResponse>
}
