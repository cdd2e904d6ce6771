/*
 * Declares the Retrofit call that posts a type/value body to the existence-check endpoint and
 * emits one parsed response.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.data.network

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model.CheckUserExistenceParam
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface CheckUserExistenceApiService {

    /**
     * Headers and query values arrive as ready-made maps, so each call carries whatever the caller
     * built; the body is serialized from the param's fields.
     */
    @POST("/auth/v1/checkEmailMobile")
    fun checkUserWithEmailOrPhone(@HeaderMap headers: HashMap<String, String>, @QueryMap queryParams: HashMap<String, String>, @Body params: CheckUserExistenceParam): Single<CheckUserExistenceResponse>
}
