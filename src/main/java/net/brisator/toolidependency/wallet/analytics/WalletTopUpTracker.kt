/*
 * Records a wallet top-up as one analytics event holding the user, product and transaction ids as
 * string attributes and no metrics, and logs the product id first.
 */
package net.brisator.toolidependency.wallet.analytics

import android.util.Log
import javax.inject.Inject
import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl
import net.brisator.toolidependency.wallet.keys.IdentifierKey
import net.brisator.toolidependency.wallet.keys.WalletAction

class WalletTopUpTracker @Inject constructor(private val repository: PinpointRepositoryImpl) {

    fun trackTopUp(userId: String, productId: String, transactionId: String) {
        // Only the product id is written to the Android log; the user and transaction ids are not.
        Log.i("topUpWalletEvent", "$productId")
        repository.recordEvent(
            eventName = WalletAction.TopUpWallet.key,
            attributes = hashMapOf<String, String>().apply {
                put(IdentifierKey.ID.key, userId)
                put(IdentifierKey.PRODUCT_ID.key, productId)
                put(IdentifierKey.TRANSACTION_ID.key, transactionId)
            },
            metrics = hashMapOf<String, Double>()
        )
    }
}
