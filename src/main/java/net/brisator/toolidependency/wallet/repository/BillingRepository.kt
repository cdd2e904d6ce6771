/*
 * Contract for the billing layer. Every operation, including connect and disconnect, reports
 * through an Observable of BillingState, so callers subscribe to learn each outcome. Coins
 * packages are imported as Product for SKU detail queries.
 */
package net.brisator.toolidependency.wallet.repository

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable
import net.brisator.toolidependency.wallet.data.model.BillingState
import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage as Product

interface BillingRepository {

    fun observePurchases(): Observable<BillingState>

    fun querySkuDetails(skuList: List<Product>): Observable<BillingState>

    fun queryProduct(sku: String): Observable<BillingState>

    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        userId: String,
        accountId: String
    ): Observable<BillingState>

    fun acknowledgePurchase(purchase: Purchase): Observable<BillingState>

    fun connect(): Observable<BillingState>

    fun disconnect(): Observable<BillingState>

}
