/*
 * Builds a fresh TransactionAdapter on each call, with no arguments and no state kept.
 */
package net.brisator.tooliprime.wallet.presentation.presenter

import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter

class WalletAdapterFactory {

    fun createTransactionAdapter(): TransactionAdapter {
        return TransactionAdapter()
    }

}
