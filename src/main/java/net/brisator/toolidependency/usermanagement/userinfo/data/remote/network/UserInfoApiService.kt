/*
 * Retrofit definition of the user info call: a POST to a path relative to the base URL, sending
 * map entries as headers and URL query parameters rather than as a body.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.remote.network

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.response.UserInfoResponse
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UserInfoApiService {

    @POST("mobile/user/v4/userInfo")
    fun getUserInfo(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<UserInfoResponse>
}
