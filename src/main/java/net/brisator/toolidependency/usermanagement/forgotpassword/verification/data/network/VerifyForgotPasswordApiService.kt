/*
 * Declares the Retrofit call that checks a forgot-password code. It is a single POST that takes
 * caller-built headers, query parameters and a request body, and it returns one
 * VerifyForgotPasswordResponse.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VerifyForgotPasswordApiService {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host of the base URL and
     * drops any path part of the base URL.
     */
    @POST("/auth/v1/verifyForgotPasswordCode")
    fun verifyForgottenPassword(@HeaderMap headers: HashMap<String, String>,@QueryMap queryParams: HashMap<String, String>, @Body verifyForgotPasswordParam : VerifyForgotPasswordParam): Single<VerifyForgotPasswordResponse>
}
