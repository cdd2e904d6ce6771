/*
 * Forwards a user-settings request to the Retrofit service and hands its reply back unchanged as
 * an RxJava Single, with the header and query maps passed through as given.
 */
package net.brisator.toolidependency.usermanagement.usersettings.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.model.UserSettingsResponse
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit.UserSettingsApiService

class UserSettingsRemoteDataSource(loadingApiService: UserSettingsApiService) {

    private val apiService: UserSettingsApiService = loadingApiService
    /**
     * Nothing is sent until the Single is subscribed, and network or HTTP failures arrive as its
     * error.
     */
    fun fetchUserSettings(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<UserSettingsResponse> =
            apiService.getUserSettings(headersMap = headers, queryMap = queryParams)

}
