/*
 * Defines the data access that sign-up needs: posting the request to get a SignUpResponse, and
 * storing the token from that response through a Completable.
 */
package net.brisator.toolidependency.usermanagement.signup.domain

import io.reactivex.Completable
import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse

import java.util.HashMap

interface SignUpRepository {

    fun signUp(headers: HashMap<String, String>,
               queryParams: HashMap<String, String>,
               body: SignUpBody): Single<SignUpResponse>

    fun saveUserToken(signInResponse: SignUpResponse): Completable
}
