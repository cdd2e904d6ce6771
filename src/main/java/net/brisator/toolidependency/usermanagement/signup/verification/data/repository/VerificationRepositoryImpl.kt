/*
 * Implements VerificationRepository by forwarding each call straight to VerificationApiService,
 * passing headers, query map and body through unchanged. Nothing here caches, retries or maps
 * results, so the returned Single and its errors are exactly those of the Retrofit call. Each
 * subscription issues its own request.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.data.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.SignUpVerificationBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.VerificationResendBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.repository.VerificationRepository
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.signup.verification.data.model.SignUpVerificationResponse
import net.brisator.toolidependency.usermanagement.signup.verification.data.remote.VerificationApiService

/**
 * Both dependencies arrive through the constructor, built by
 * SignUpVerificationModule.provideVerificationRepository.
 */
class VerificationRepositoryImpl constructor(
    private val apiService: VerificationApiService,
    private val userPreference: UserPreferences
) : VerificationRepository {

    override fun verifySignUp(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        signUpVerificationBody: SignUpVerificationBody
    ): Single<SignUpVerificationResponse> {
        return this.apiService.callVerify(headers, queryParams, signUpVerificationBody)
    }

    override fun resendVerification(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        verificationResendBody: VerificationResendBody
    ): Single<ResendResponse> {
        // Resend uses the same kind of header and query maps as verify; only the body and response
        // types change.
        return this.apiService.callResendVerification(headers, queryParams, verificationResendBody)
    }
}
