/*
 * Declares the Retrofit endpoints for verifying an account with a code and for asking for a new
 * code; each is a POST that sends caller-supplied headers and query parameters with a Gson-mapped
 * body and emits the parsed reply as a Single.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote

import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VerifyAPI {
    @POST("auth/v1/verifyAccount")
    fun verify(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body verifyParam: VerifyRequest
    ): Single<VerifyResponse>

    /**
     * With its leading slash, Retrofit resolves this path from the host root of the base URL
     * rather than appending it to the base URL's path, as it does for verifyAccount.
     */
    @POST("/auth/v1/resendVerifyCode")
    fun resend(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body resendParam: ResendRequest
    ): Single<ResendResponse>

}
