/*
 * Contract for requesting purchase and subscription verification. Both methods take request
 * headers and language headers as separate HashMap values around the params, and both emit
 * VerifyPurchaseResponse through an Observable.
 */
package net.brisator.toolidependency.wallet.repository

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.wallet.verifypurchase.model.VerifyPurchaseParams
import net.brisator.toolidependency.wallet.verifypurchase.response.VerifyPurchaseResponse

interface VerifyPurchaseRepository {

    fun verifyPurchase(
        headers: HashMap<String, String>,
        verifyPurchaseParams: VerifyPurchaseParams,
        languageHeaders: HashMap<String, String>
    ): Observable<VerifyPurchaseResponse>

    fun verifySubscription(
        headers: HashMap<String, String>,
        verifyPurchaseParams: VerifyPurchaseParams,
        languageHeaders: HashMap<String, String>
    ): Observable<VerifyPurchaseResponse>
}
