/*
 * Lists the states of a billing connection and purchase flow as a closed set, so a when over
 * BillingState can be exhaustive. Fixed states are objects. States that report a response code, a
 * product list or purchases are classes carrying that data.
 */
package net.brisator.toolidependency.wallet.data.model

import com.android.billingclient.api.Purchase
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

sealed class BillingState {

    object Connecting : BillingState()
    object Idle : BillingState()
    class ServiceError(val responseCode: Int) : BillingState()
    class ConsumeFailed(val responseCode: Int) : BillingState()

    object Unavailable : BillingState()
    class SkuListLoaded(val skuList: ArrayList<WalletProduct>) : BillingState()
    object Connected : BillingState()
    class FailedToLaunchBillingFlow(val responseCode: Int) : BillingState()
    class PurchasesLoaded(val purchases: List<Purchase>) : BillingState()
    class RestoreFailed(val responseCode: Int) : BillingState()
    class PurchasesRestored(val purchases: List<Purchase>) : BillingState()

    /**
     * Unlike ServiceError and the other failure states, the code here is private, so observers can
     * tell this state only by its type.
     */
    class AcknowledgeFailed(private val responseCode: Int) : BillingState()
    object Disconnected : BillingState()
    class PurchaseSucceeded(
        private val purchase: Purchase,
        private val purchaseToken: String
    ) : BillingState()

    class PurchaseUpdateFailed(
        private val responseCode: Int,
        private val purchase: Purchase
    ) : BillingState()

    class PurchaseAcknowledged(val purchase: Purchase) : BillingState()
    class PurchaseConsumed(private val purchase: Purchase) : BillingState()
}
