/*
 * Declares a Retrofit endpoint that posts a reset-password request with caller-built headers and
 * query parameters, and returns the server reply as an RxJava Single.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network

import io.reactivex.Single

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse

interface ResetForgotPasswordApiService {

    /**
     * Each map entry becomes one request header or query parameter, and the param object is
     * serialized as the request body.
     */
    @POST("/auth/v1/resetPassword")
    fun resetPassword(@HeaderMap headers: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>,
                      @Body resetForgotPasswordParam: ResetForgotPasswordParam): Single<ResetForgotPasswordResponse>
}
