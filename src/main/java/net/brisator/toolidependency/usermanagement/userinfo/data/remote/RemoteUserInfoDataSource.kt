/*
 * Injectable pass-through to UserInfoApiService that hands headers and query parameters to the
 * Retrofit call unchanged and returns its Single as is, adding no mapping, caching or error
 * handling.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.remote

import io.reactivex.Single
import javax.inject.Inject
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.network.UserInfoApiService
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.response.UserInfoResponse

class RemoteUserInfoDataSource @Inject constructor(private val userInfoApiService: UserInfoApiService) {
    fun getUserInfo(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<UserInfoResponse> {
        return userInfoApiService.getUserInfo(headers, queryParams)
    }
}
