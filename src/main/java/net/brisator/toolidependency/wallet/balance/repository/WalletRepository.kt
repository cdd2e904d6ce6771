/*
 * Contract for loading the balance: callers pass two header maps and receive an Observable of the
 * balance response.
 */
package net.brisator.toolidependency.wallet.balance.repository

import io.reactivex.Observable
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse
import java.util.HashMap

interface WalletRepository {

    fun fetchBalance(headers: HashMap<String, String>,languageHeaders: HashMap<String, String>): Observable<WalletBalanceInfoResponse>
}
