/*
 * Declares the Retrofit endpoint for account creation; each call yields a Single that emits the
 * parsed SignUpResponse or an error.
 */
package net.brisator.toolidependency.usermanagement.signup.data.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SignUpAPI {

    /**
     * Header entries become request headers, query entries become URL parameters, and params
     * becomes the POST body.
     */
    @POST("mobile/user/v2/createUser")
    fun callSignUp(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body params: SignUpBody
    ): Single<SignUpResponse>
}
