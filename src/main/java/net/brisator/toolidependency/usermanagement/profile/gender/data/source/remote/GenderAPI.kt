/*
 * Retrofit declaration of the gender edit call, which returns the parsed reply as an RxJava
 * Single.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderRequest
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface GenderAPI {
    /**
     * Posts the GenderRequest as the JSON body to auth/v1/editProfileData, with each map entry
     * sent as a header or query parameter.
     */
    @POST("auth/v1/editProfileData")
    fun addGender(
        @HeaderMap map: HashMap<String, String>,
        @Body genderParams: GenderRequest,
        @QueryMap params: HashMap<String, String>,
    ): Single<GenderResponse>

}
