/*
 * Declares a Retrofit endpoint that posts wallet transaction parameters as the request body, along
 * with caller-built headers and query values, and returns the parsed response as a single RxJava
 * result.
 */
package net.brisator.toolidependency.wallet.data.source.remote

import io.reactivex.Single
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.domain.params.WalletTransactionsParams as TransactionsParams
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface WalletTransactionsAPI {
    /**
     * Each map entry becomes one request header or one query parameter, so callers must fill both
     * maps before calling.
     */
    @POST("mobile/wallet/transactions")
    fun getWalletTransactions(@HeaderMap headers: HashMap<String, String>,
                              @QueryMap queryParams: HashMap<String, String>,
                              @Body params: TransactionsParams): Single<WalletTransactionsResponse>
}
