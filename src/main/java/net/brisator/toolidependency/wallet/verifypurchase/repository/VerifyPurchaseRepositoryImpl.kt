/*
 * Verifies store purchases with the server through VerifyPurchaseAPI: both methods pass the same
 * three arguments to the API in matching order and return its Observable untouched, differing only
 * in the endpoint they reach.
 */
package net.brisator.toolidependency.wallet.verifypurchase.repository

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository
import net.brisator.toolidependency.wallet.verifypurchase.model.VerifyPurchaseParams
import net.brisator.toolidependency.wallet.verifypurchase.response.VerifyPurchaseResponse
import net.brisator.toolidependency.wallet.verifypurchase.source.remote.VerifyPurchaseAPI

class VerifyPurchaseRepositoryImpl(
    private val api: VerifyPurchaseAPI
) : VerifyPurchaseRepository {

    override fun verifyPurchase(
        headers: HashMap<String, String>,
        verifyPurchaseParams: VerifyPurchaseParams,
        languageHeaders: HashMap<String, String>
    ): Observable<VerifyPurchaseResponse> {
        // One-time purchases go to the verifyPurchase endpoint; by the API's annotations,
        // languageHeaders travels as URL query parameters, not as headers.
        return api.verifyPurchase(headers, verifyPurchaseParams, languageHeaders)
    }

    override fun verifySubscription(
        headers: HashMap<String, String>,
        verifyPurchaseParams: VerifyPurchaseParams,
        languageHeaders: HashMap<String, String>
    ): Observable<VerifyPurchaseResponse> {
        // Subscriptions reach the verifySubscription endpoint with the same body and maps.
        return api.verifySubscription(headers, verifyPurchaseParams, languageHeaders)
    }
}
