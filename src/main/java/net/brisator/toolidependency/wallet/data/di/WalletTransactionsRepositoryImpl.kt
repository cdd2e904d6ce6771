/*
 * Fetches wallet transactions by passing the caller's headers, query parameters and transaction
 * params straight to the remote API, and returns the API's Single unchanged.
 */
package net.brisator.toolidependency.wallet.data.di

import io.reactivex.Single
import java.util.HashMap
import javax.inject.Inject
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.data.source.remote.WalletTransactionsAPI
import net.brisator.toolidependency.wallet.domain.params.WalletTransactionsParams as TransactionsParams
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository

class WalletTransactionsRepositoryImpl @Inject constructor(
    private val api: WalletTransactionsAPI,
) : WalletTransactionsRepository {

    override fun getTransactions(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        walletTransactionsParams: TransactionsParams,
    ): Single<WalletTransactionsResponse> {
        // No defaults are added here, so the caller must supply every header and query parameter
        // the request needs.
        return api.getWalletTransactions(headers, queryParams, walletTransactionsParams)
    }
}
