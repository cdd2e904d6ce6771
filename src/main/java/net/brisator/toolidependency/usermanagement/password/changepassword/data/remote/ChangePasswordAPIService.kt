/*
 * Declares the Retrofit endpoint that posts a password change with caller-built headers and query
 * parameters. It emits the decoded ChangePasswordResponse once, or an error, as an RxJava Single.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.ChangePasswordBody
import net.brisator.toolidependency.usermanagement.password.changepassword.data.model.ChangePasswordResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ChangePasswordAPIService {

    /**
     * Headers and query values come in per call, so each caller decides what goes with the
     * request; this interface adds none of its own.
     */
    @POST("auth/v1/changePassword?")
    fun changePassword(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body body: ChangePasswordBody
    ): Single<ChangePasswordResponse>
}
