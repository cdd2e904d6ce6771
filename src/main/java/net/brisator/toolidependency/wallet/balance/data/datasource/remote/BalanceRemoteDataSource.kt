/*
 * Passes a balance request straight to the wallet service. The caller's headers and query
 * parameters go through unchanged, and the service's Observable comes back with no threading,
 * retry or error handling added.
 */
package net.brisator.toolidependency.wallet.balance.data.datasource.remote

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.wallet.balance.data.datasource.remote.service.WalletService
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse

class BalanceRemoteDataSource @Inject constructor(
    private val walletService: WalletService
) {
    fun requestBalance(
        headers: HashMap<String, String>,
        commonQueryParameters: HashMap<String, String>
    ): Observable<WalletBalanceInfoResponse> {
        return walletService.balanceInquiry(headers, commonQueryParameters)
    }
}
