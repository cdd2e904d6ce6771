/*
 * Use-case facade over BillingRepository. Every method forwards its arguments unchanged and
 * returns the repository's BillingState stream, so all connection, query, launch and
 * acknowledgement behaviour lives in the injected implementation. The coins package model is
 * imported as Product, so skuList holds coin packages rather than billing SKU objects.
 */
package net.brisator.toolidependency.wallet.interactor

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.wallet.data.model.BillingState
import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage as Product
import net.brisator.toolidependency.wallet.repository.BillingRepository

class BillingInteractor @Inject constructor(private val billingRepository: BillingRepository) {

    fun observePurchases(): Observable<BillingState> {
        return billingRepository.observePurchases()
    }

    fun querySkuDetails(skuList: List<Product>): Observable<BillingState> {
        return billingRepository.querySkuDetails(skuList)
    }

    fun queryProduct(sku: String): Observable<BillingState> {
        return billingRepository.queryProduct(sku)
    }

    /**
     * The Activity, SkuDetails, userId and accountId are handed to the repository as given;
     * nothing here checks them or reorders them.
     */
    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        userId: String,
        accountId: String
    ): Observable<BillingState> {
        return billingRepository.launchBillingFlow(activity, skuDetails, userId, accountId)
    }

    fun connect(): Observable<BillingState> {
        return billingRepository.connect()
    }

    fun acknowledgePurchase(purchase: Purchase): Observable<BillingState> {
        return billingRepository.acknowledgePurchase(purchase)
    }

    fun disconnect(): Observable<BillingState> {
        return billingRepository.disconnect()
    }
}
