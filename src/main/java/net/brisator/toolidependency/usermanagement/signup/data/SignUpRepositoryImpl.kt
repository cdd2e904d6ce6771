/*
 * Bridges the sign-up contract to its data sources: signUp forwards the request to the API
 * unchanged, and saveUserToken stores the token pair from a response whose result is non-null.
 */
package net.brisator.toolidependency.usermanagement.signup.data

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signup.data.remote.SignUpAPI
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpRepository

class SignUpRepositoryImpl(
    private val signUpAPI: SignUpAPI,
    private val userPreference: UserPreferences
) : SignUpRepository {


    /**
     * Stores tokenType, a space, then accessToken, so "Bearer" and "abc" become "Bearer abc". A
     * null result throws here, before any Completable is returned.
     */
    override fun saveUserToken(response: SignUpResponse): Completable {
        val tokenType = response.result!!.tokenType
        val accessToken = response.result!!.accessToken
        userPreference.accessToken = "$tokenType $accessToken"
        return Completable.complete()
    }

    override fun signUp(headers: HashMap<String, String>, queryParams: HashMap<String, String>, params: SignUpBody): Single<SignUpResponse> {
        return signUpAPI.callSignUp(headers, queryParams, params)
    }

}
