/*
 * Declares the Retrofit endpoint for the balance inquiry: a GET whose headers and query string
 * come from the two maps.
 */
package net.brisator.toolidependency.wallet.balance.data.datasource.remote.service

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface WalletService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segments
     * in the base URL are dropped.
     */
    @GET("/mobile/wallet/balanceInquiry")
    fun balanceInquiry(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap commonQueryParameters: HashMap<String, String>
    ): Observable<WalletBalanceInfoResponse>
}
