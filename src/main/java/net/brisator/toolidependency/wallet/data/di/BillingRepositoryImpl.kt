/*
 * Adapts the in-app purchase data source to the billing repository interface. Each method forwards
 * to one data-source call and returns that call's Observable<BillingState> unchanged, adding no
 * scheduling, mapping or error handling of its own.
 */
package net.brisator.toolidependency.wallet.data.di

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.wallet.data.model.BillingState
import net.brisator.toolidependency.wallet.data.source.InAppPurchaseDataSource
import net.brisator.toolidependency.wallet.repository.BillingRepository
import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage as Product

class BillingRepositoryImpl @Inject constructor(private val dataSource: InAppPurchaseDataSource): BillingRepository {

    override fun observePurchases(): Observable<BillingState> {
        // Observing purchases is done by the data source's connect, so subscribers get whatever
        // states that call emits.
        return dataSource.connect()
    }
    override fun querySkuDetails(skuList: List<Product>): Observable<BillingState> {
        return dataSource.fetchProducts(skuList)
    }
    override fun queryProduct(sku: String): Observable<BillingState> {
        return dataSource.fetchProduct(sku)
    }
    override fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        userId: String,
        accountId: String
    ): Observable<BillingState> {
        return dataSource.launchBillingFlow(activity, skuDetails, userId, accountId)
    }

    override fun connect(): Observable<BillingState> {
        // This connect forwards to queryPurchases rather than to the source's connect, so the two
        // repository methods start different source calls.
        return dataSource.queryPurchases()
    }

    override fun acknowledgePurchase(purchase: Purchase): Observable<BillingState> {
        // Acknowledging is carried out by the source's consumePurchase.
        return dataSource.consumePurchase(purchase)
    }

    /**
     * Exposes the source's statusSubject property directly; no data-source method is called here.
     */
    override fun disconnect(): Observable<BillingState> = dataSource.statusSubject
}
