/*
 * Retrofit contract for the profile edit POST: the header map becomes request headers, the body
 * map the serialized body, and the query map URL parameters.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.network

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface FullNameServiceAPI {
    @POST("auth/v1/editProfileData")
    fun editProfileData(
        @HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<FullNameResponse>
}
