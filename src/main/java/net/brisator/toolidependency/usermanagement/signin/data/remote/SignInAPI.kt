/*
 * Declares the Retrofit POST calls for password sign-in and social sign-in. Each call takes header
 * and query maps built by the caller plus a body that is serialized to JSON, and returns a Single
 * that emits one TokenResult or an error.
 */
package net.brisator.toolidependency.usermanagement.signin.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signin.model.SignInParam
import net.brisator.toolidependency.usermanagement.signin.model.SocialSignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SignInAPI {

    @POST("/mobile/user/login")
    fun signIn(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>,
            @Body params: SignInParam
    ): Single<TokenResult>

    @POST("mobile/user/v1/social-login")
    fun socialSignIn(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap queryParams: HashMap<String, String>,
            @Body params: SocialSignInParam
    ): Single<TokenResult>
}
