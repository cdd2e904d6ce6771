/*
 * Fetches the wallet balance: reads session and device values from the stored user preferences,
 * builds two header maps from them and passes both to the repository, returning its Observable
 * unchanged. Preferences are read again on each call, so later changes are picked up.
 */
package net.brisator.toolidependency.wallet.balance.domain.di

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository
import net.brisator.toolidependency.wallet.balance.response.WalletBalanceInfoResponse

class WalletBalanceUseCase @Inject constructor(private val walletRepository: WalletRepository, private val userPreference: UserPreferences) {

    fun execute(): Observable<WalletBalanceInfoResponse> {
        val headers: HashMap<String, String> = HeaderFactory.buildHeaders(
            accessToken = userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val languageHeaders: HashMap<String, String> = HeaderFactory.buildLanguageHeaders(
            userPreference.language ?: Language.en.name
        )
        return walletRepository.fetchBalance(headers, languageHeaders )
    }

    fun refreshBalance(): Observable<WalletBalanceInfoResponse> = execute()
}
