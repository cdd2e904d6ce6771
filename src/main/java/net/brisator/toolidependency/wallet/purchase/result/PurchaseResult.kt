package net.brisator.toolidependency.wallet.purchase.result

import com.android.billingclient.api.Purchase
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

/**
 * Every outcome the billing flow can report. A `when` expression over it must cover each subclass,
 * so adding one forces every such `when` to handle it.
 */
sealed class PurchaseResult {

    object Loading : PurchaseResult()
    object Pending : PurchaseResult()
    object Cancelled : PurchaseResult()
    object Idle : PurchaseResult()
    object Unavailable : PurchaseResult()
    class UnknownError(val exception: Throwable) : PurchaseResult()
    class ResponseCodeError (val responseCode:Int) : PurchaseResult()
    class ProductsLoaded(val products: ArrayList<WalletProduct>) : PurchaseResult()
    class Acknowledged(val purchase: Purchase) : PurchaseResult()
    /**
     * Fields are private, so receivers can match this type but not read its status, message or
     * purchase.
     */
    class PurchaseResponse(private val status: String, private val message: String, private val purchase:Purchase) : PurchaseResult()
    class PurchaseSuccess(private val purchase: Purchase) : PurchaseResult()
    class ResponseCodeResult(val responseCode: Int) : PurchaseResult()
    class StatusMessage(val status: String, val message: String) : PurchaseResult()
    class ServiceError(val responseCode: Int) : PurchaseResult()

    class ExceptionError(private val exception: Throwable) : PurchaseResult()
}
