/*
 * Defines the sign-in contract used by SignInUseCase and SocialSignInUseCase: a password sign-in
 * and a social sign-in, each taking headers and query parameters prepared by the caller and
 * emitting a TokenResult, plus a step that stores a received token.
 */
package net.brisator.toolidependency.usermanagement.signin.repository

import io.reactivex.Completable
import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.signin.model.SignInParam
import net.brisator.toolidependency.usermanagement.signin.model.SocialSignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult

interface SignInRepository {

    fun signIn(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: SignInParam
    ): Single<TokenResult>

    fun socialSignIn(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: SocialSignInParam
    ): Single<TokenResult>

    fun saveUserToken(tokenResult: TokenResult): Completable
}
