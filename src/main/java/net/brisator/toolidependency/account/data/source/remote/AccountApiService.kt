/*
 * Retrofit contract for the account request. Callers supply headers and query parameters as maps,
 * and Gson parses the body into AccountResponse.
 */
package net.brisator.toolidependency.account.data.source.remote

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.account.data.source.remote.response.AccountResponse

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface AccountApiService {

    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @GET("mobile/user/v2/account")
    fun getAccount(
        @HeaderMap headerParams: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<AccountResponse>
}
