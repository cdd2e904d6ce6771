/*
 * Passes sign-in and social sign-in requests straight to the remote API, along with the caller's
 * headers and query parameters, and stores a returned token in user preferences. Neither request
 * method writes to preferences. A caller has to pass the emitted TokenResult to saveUserToken for
 * isLoggedIn and later reads of accessToken to see it.
 */
package net.brisator.toolidependency.usermanagement.signin.data

import io.reactivex.Single
import io.reactivex.Completable

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.signin.model.SignInParam
import net.brisator.toolidependency.usermanagement.signin.model.SocialSignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.repository.SignInRepository
import net.brisator.toolidependency.usermanagement.signin.data.remote.SignInAPI

class SignInRepositoryImpl(
    private val signInAPI: SignInAPI,
    private val userPreference: UserPreferences
) : SignInRepository {


    /**
     * The preference write happens as soon as this method is called, not when the returned
     * Completable is subscribed. The stored value is tokenType, a space, then accessToken, so type
     * "Bearer" and token "abc" are stored as "Bearer abc".
     */
    override fun saveUserToken(tokenResult: TokenResult): Completable {
        userPreference.accessToken = tokenResult.tokenType + " " + tokenResult.accessToken
        return Completable.complete()
    }

    override fun socialSignIn(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        socialSignInParam: SocialSignInParam
    ): Single<TokenResult> {
        return signInAPI.socialSignIn(headers, queryParams, socialSignInParam)
    }

    override fun signIn(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        signInParam: SignInParam
    ): Single<TokenResult> {
        return signInAPI.signIn(headers, queryParams,signInParam)
    }


}
