/*
 * Implements the change-password repository. The domain params are turned into a request body,
 * sent through the remote data source, and the response is mapped back into a domain result. A
 * separate method writes a returned token into user preferences.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.toResult
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.toBody
import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository.ChangePasswordRepository
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChangePasswordRepositoryImpl(
    private val remoteDataSource: ChangePasswordRemoteDataSource
    ,val userPreference: UserPreferences
) : ChangePasswordRepository {

    override fun changePassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: ChangePasswordParams
    ): Single<ChangePasswordResult> {
        val body = params.toBody()
        // The mapping runs inside the Single, so toResult only sees successful responses; failures
        // pass on as errors.
        return remoteDataSource.changePassword(headers, queryParams, body).map { it.toResult() }
    }

    override fun saveToken(token: TokenResult?): Completable
    {
        // A null token leaves the stored access token untouched rather than clearing it.
        if (token!=null)
        {
        // Stored as type, a space, then the token; for example, type Bearer and token abc123 give
        // "Bearer abc123".
        userPreference.accessToken = "${token.accessTokenType} ${token.accessToken}"
        }
        // The preference write happens as soon as saveToken is called, not on subscription, and
        // the returned Completable always completes.
        return Completable.complete()
    }
}
