/*
 * Declares the two remote calls of sign-up verification: submitting a code and asking for it to be
 * resent. Each takes a header map, a query parameter map and a request body, and returns an RxJava
 * Single that emits one response or one error.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.SignUpVerificationBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.VerificationResendBody
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.signup.verification.data.model.SignUpVerificationResponse

interface VerificationRepository {

    fun verifySignUp(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: SignUpVerificationBody
    ): Single<SignUpVerificationResponse>

    fun resendVerification(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: VerificationResendBody
    ): Single<ResendResponse>
}
