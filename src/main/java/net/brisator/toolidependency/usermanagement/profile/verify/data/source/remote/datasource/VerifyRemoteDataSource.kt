/*
 * Wraps VerifyAPI so the repository depends on a data source rather than on the Retrofit
 * interface; both methods forward their arguments unchanged and return the API's Single, so the
 * request runs only once that Single is subscribed.
 */
package net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.datasource

import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.VerifyAPI
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.ResendResponse
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyRequest
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.model.VerifyResponse

class VerifyRemoteDataSource(private var api: VerifyAPI) {

    /**
     * Network and HTTP failures reach the subscriber through the returned Single, since nothing
     * here catches or maps them.
     */
    fun verify(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        verifyParam: VerifyRequest
    ): Single<VerifyResponse> {
        return api.verify(headers, queryParams, verifyParam)
    }


    fun resend(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        resendParam: ResendRequest
    ): Single<ResendResponse> {
        return api.resend(headers, queryParams, resendParam)
    }
}
