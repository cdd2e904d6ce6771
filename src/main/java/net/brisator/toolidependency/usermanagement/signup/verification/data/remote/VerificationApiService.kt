/*
 * Declares the two Retrofit POST calls of signup verification. Each takes caller-built headers,
 * query parameters and a JSON body, and returns a cold Single.
 */
package net.brisator.toolidependency.usermanagement.signup.verification.data.remote

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.SignUpVerificationBody
import net.brisator.toolidependency.usermanagement.signup.verification.domain.model.VerificationResendBody
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.signup.verification.data.model.SignUpVerificationResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VerificationApiService {

    /**
     * The path is relative, so it resolves under the base URL's path: a base ending in /api/ gives
     * /api/auth/v1/verifyAccount. No request is sent until the Single is subscribed.
     */
    @POST("auth/v1/verifyAccount")
    fun callVerify(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: SignUpVerificationBody
    ): Single<SignUpVerificationResponse>

    /**
     * Takes the same header and query maps as callVerify; only the body type and the
     * ResendResponse reply differ.
     */
    @POST("auth/v1/resendVerifyCode")
    fun callResendVerification(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryMap: HashMap<String, String>,
        @Body body: VerificationResendBody
    ): Single<ResendResponse>

}
