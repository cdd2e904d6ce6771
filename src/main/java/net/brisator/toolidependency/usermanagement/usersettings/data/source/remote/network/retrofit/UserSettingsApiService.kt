/*
 * Declares the Retrofit GET call for user settings, whose JSON body is read into a
 * UserSettingsResponse.
 */
package net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.model.UserSettingsResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface UserSettingsApiService {

    /**
     * The relative path resolves against the Retrofit base URL; each headersMap entry is sent as a
     * header and each queryMap entry as a query parameter.
     */
    @GET("mobile/user/settings")
    fun getUserSettings(@HeaderMap headersMap: HashMap<String, String>,
                        @QueryMap queryMap: HashMap<String, String>): Single<UserSettingsResponse>
}
