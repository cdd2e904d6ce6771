/*
 * Implements VerifyRepository by passing account verification and code resend calls straight to
 * VerifyRemoteDataSource, and by storing the token from a verify result in UserPreferences.
 * Headers, query parameters and request bodies are built by callers and forwarded unchanged, so
 * request work is left to the Single each call returns.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.profile.verify.domain.repository.VerifyRepository
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.datasource.VerifyRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class VerifyRepositoryImpl(
    private val dataSource: VerifyRemoteDataSource,
    private val userPreference: UserPreferences
) : VerifyRepository {
    override fun verify(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        verifyParam: VerifyRequest
    ): Single<VerifyResponse> {
        return dataSource.verify(headers, queryParams, verifyParam)
    }

    override fun resend(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        resendParam: ResendRequest
    ): Single<ResendResponse> {
        return dataSource.resend(headers, queryParams, resendParam)
    }

    /**
     * The write happens when this method is called, not on subscription, and the returned
     * Completable is already complete; for tokenType "Bearer" and accessToken "abc" the stored
     * value is "Bearer abc".
     */
    override fun saveAccessToken(result: VerifyResponse): Completable {
        userPreference.accessToken = "${result.result.tokenType} ${result.result.accessToken}"
        return Completable.complete()
    }
}
