/*
 * Implements VerifyForgotPasswordRepository by handing every argument straight to the remote data
 * source. It does no caching, mapping or error handling.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.network.VerifyForgotPasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response.VerifyForgotPasswordResponse
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.repository.VerifyForgotPasswordRepository
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.params.VerifyForgotPasswordParam

class VerifyForgotPasswordRepositoryImpl(
    private val verifyForgotPasswordRemoteDataSource: VerifyForgotPasswordRemoteDataSource):VerifyForgotPasswordRepository {

    /**
     * A failed HTTP call, such as a non-2xx status or an IO error, reaches the subscriber as
     * onError of this Single, because nothing here catches it.
     */
    override fun verifyForgotPassword(headers: HashMap<String, String>, queryParams: HashMap<String, String>, verifyForgotPasswordParam: VerifyForgotPasswordParam):Single<VerifyForgotPasswordResponse> {
        return verifyForgotPasswordRemoteDataSource.verifyForgotPassword(headers,  queryParams,verifyForgotPasswordParam)
    }

}
