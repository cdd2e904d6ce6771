/*
 * Declares the Retrofit contract for the forgot-password request: one POST whose headers and query
 * string come from the two maps and whose body is the serialized param. The reply is parsed into a
 * response and delivered as a single emission.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ForgotPasswordApiService {

    @POST("/auth/v1/forgotPassword")
    fun sendVerificationForPassword(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body forgotPasswordParam: ForgotPasswordParam
    ): Single<ForgotPasswordResponse>

}
