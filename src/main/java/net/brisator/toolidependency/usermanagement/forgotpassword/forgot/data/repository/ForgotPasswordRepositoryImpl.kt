/*
 * Implements the forgot-password repository by handing each request straight to the remote data
 * source. A caller's headers, query map and body reach the network layer unchanged, and the Single
 * that comes back is the data source's own.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.domain.model.params.ForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response.ForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.source.network.ForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.repository.ForgotPasswordRepository

class ForgotPasswordRepositoryImpl(private val forgotPasswordRemoteDataSource: ForgotPasswordRemoteDataSource) :
    ForgotPasswordRepository {
    override fun forgotPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        forgotPasswordParam: ForgotPasswordParam
    ): Single<ForgotPasswordResponse> {
        // No retry, caching or mapping happens here, so any failure arrives through the returned
        // Single as it was produced.
        return forgotPasswordRemoteDataSource.forgotPassword(headers, queryParams, forgotPasswordParam)
    }
}
