/*
 * Fetches wallet transactions as a Single. It builds the standard and language header maps with
 * the HeaderFactory overloads that take the whole preferences object, then queries the repository
 * with the paging params.
 */
package net.brisator.toolidependency.wallet.interactor

import io.reactivex.Single
import javax.inject.Inject
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.data.model.WalletTransactionsResponse
import net.brisator.toolidependency.wallet.domain.params.WalletTransactionsParams
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository

class WalletTransactionsInteractor @Inject constructor(
    private val walletTransactionsRepository: WalletTransactionsRepository,
    private val userPreference: UserPreferences
) {

    fun getTransactions(walletTransactionsParams: WalletTransactionsParams): Single<WalletTransactionsResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return walletTransactionsRepository.getTransactions(headers, languageHeaders, walletTransactionsParams)
    }

    /**
     * Alias of getTransactions. Both entry points produce identical requests, so any change
     * belongs in getTransactions.
     */
    fun getWalletTransactions(walletTransactionsParams: WalletTransactionsParams): Single<WalletTransactionsResponse> =
        getTransactions(walletTransactionsParams)

}
