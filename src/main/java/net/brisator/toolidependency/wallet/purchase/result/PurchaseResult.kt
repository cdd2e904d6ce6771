/*
 * Lists the outcomes of the wallet purchase flow as a sealed hierarchy, so a when over it can be
 * exhaustive. Outcomes without data are singleton objects, while the rest carry a response code,
 * an exception, products, texts or a Purchase.
 */
package net.brisator.toolidependency.wallet.purchase.result

import com.android.billingclient.api.Purchase
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

sealed class PurchaseResult {

    object Loading : PurchaseResult()
    object PurchasePending : PurchaseResult()
    object Cancelled : PurchaseResult()
    object Idle : PurchaseResult()
    object Purchased : PurchaseResult()
    class UnknownError(val exception: Throwable) : PurchaseResult()
    class ResponseCodeError (val responseCode:Int) : PurchaseResult()
    class FetchStoreProductsSucceeded(val products: ArrayList<WalletProduct>) : PurchaseResult()
    class PurchaseUnspecified(val purchase: Purchase) : PurchaseResult()
    /**
     * Its status, message and purchase are private, so code outside this class cannot read them.
     */
    class PurchaseResponse(private val status: String, private val message: String, private val purchase:Purchase) : PurchaseResult()
    class PurchaseVerifiedSuccessfully(val purchase: Purchase) : PurchaseResult()
    class ResponseCodeResult(val responseCode: Int) : PurchaseResult()
    class StatusMessage(val title: String, val message: String) : PurchaseResult()
    class ServiceError(val responseCode: Int) : PurchaseResult()

    class ExceptionError(val throwable: Throwable) : PurchaseResult()
}
