/*
 * Declares the Retrofit call that posts a birth-date change to the profile-edit endpoint.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.BirthDateBody
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.BirthDateResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface BirthDateAPIService {
    /**
     * The path is relative to the Retrofit base URL. Each header map entry becomes a request
     * header and each query map entry a query parameter.
     */
    @POST("auth/v1/editProfileData")
    fun updateUserBirthDate(
        @HeaderMap headers: HashMap<String, String>,
        @Body body: BirthDateBody,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<BirthDateResponse>
}
