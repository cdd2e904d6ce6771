/*
 * Implements the domain repository contract for password reset by delegating to the remote data
 * source, which in turn calls the Retrofit service. Headers, query parameters and the request body
 * pass through untouched, so callers must build them before calling.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.model.params.ResetForgotPasswordParam
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.domain.repository.ResetForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.network.ResetForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response.ResetForgotPasswordResponse

/**
 * Holds no state of its own; the remote data source passed in is its only collaborator.
 */
class ResetForgotPasswordRepositoryImpl(private val resetForgotPasswordRemoteDataSource: ResetForgotPasswordRemoteDataSource)
    : ResetForgotPasswordRepository {

    override fun resetPassword(headers: HashMap<String, String>, queryParams: HashMap<String, String>,
                               resetForgotPasswordParam: ResetForgotPasswordParam): Single<ResetForgotPasswordResponse> {

        // There is no caching or fallback: the network Single is returned directly, so failures
        // surface to the subscriber.
        return resetForgotPasswordRemoteDataSource.resetPassword(headers, queryParams, resetForgotPasswordParam)
    }
}
