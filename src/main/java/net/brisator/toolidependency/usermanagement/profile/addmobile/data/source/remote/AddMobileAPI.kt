/*
 * Retrofit declaration of the POST call that sends a new mobile number with caller-built headers
 * and query parameters, and yields the parsed reply as a Single.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.AddMobileParams
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AddMobileAPI {

    /**
     * This is a relative path, resolved against the Retrofit instance's base URL.
     */
    @POST("auth/v1/updateMobile")
    fun addMobile(@HeaderMap headers: HashMap<String, String>,
                  @Body mobile: AddMobileParams,
                  @QueryMap queries: HashMap<String, String>) : Single<EditMobileResponse>

}
