/*
 * Implements WalletRepository's balance fetch by delegating to BalanceRemoteDataSource, which
 * calls WalletService. No cache or local source is consulted, so each fetch is a network request
 * made when the returned Observable is subscribed.
 */
package net.brisator.toolidependency.wallet.balance.data.di

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.wallet.balance.data.datasource.remote.BalanceRemoteDataSource
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse

class BalanceRepositoryImpl @Inject constructor(
    private val remoteDataSource: BalanceRemoteDataSource
) : WalletRepository {

    override fun fetchBalance(
        headers: HashMap<String, String>,
        commonQueryParameters: HashMap<String, String>
    ): Observable<WalletBalanceInfoResponse> {
        return remoteDataSource.requestBalance(headers, commonQueryParameters)
    }
}
