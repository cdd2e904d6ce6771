/*
 * Declares two Retrofit POST endpoints that send a VerifyPurchaseParams body for the server to
 * check and read back a VerifyPurchaseResponse; they share one signature and differ only in path.
 */
package net.brisator.toolidependency.wallet.verifypurchase.source.remote

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.verifypurchase.model.VerifyPurchaseParams
import net.brisator.toolidependency.wallet.verifypurchase.response.VerifyPurchaseResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface VerifyPurchaseAPI {
    /**
     * Entries of headers become request headers, while entries of languageHeaders are added to the
     * URL as query parameters.
     */
    @POST("mobile/wallet/verifyPurchase")
    fun verifyPurchase(@HeaderMap headers: HashMap<String, String>,
                       @Body params: VerifyPurchaseParams,
                       @QueryMap languageHeaders: HashMap<String, String>): Observable<VerifyPurchaseResponse>

    @POST("mobile/wallet/verifySubscription")
    fun verifySubscription(@HeaderMap headers: HashMap<String, String>,
                           @Body params: VerifyPurchaseParams,
                           @QueryMap languageHeaders: HashMap<String, String>): Observable<VerifyPurchaseResponse>
}
