/*
 * Contract for fetching wallet transactions once as a Single. The header and language maps come
 * before the paging parameters.
 */
package net.brisator.toolidependency.wallet.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.domain.params.WalletTransactionsParams

interface WalletTransactionsRepository {

    fun getTransactions(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        walletTransactionsParams: WalletTransactionsParams
    ): Single<WalletTransactionsResponse>

}
