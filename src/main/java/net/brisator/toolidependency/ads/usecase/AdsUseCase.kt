/*
 * Turns the signed-in account into a yes/no answer on app ads. isAppAdsEnabled fetches the account
 * with headers built from the user preferences, and mapAppAdsEnabled reduces the account's
 * available ads types to one Boolean.
 */
package net.brisator.toolidependency.ads.usecase

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.data.model.enums.AdsType as ADSType
import net.brisator.toolidependency.account.domain.repository.AccountRepository
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class AdsUseCase @Inject constructor(private val accountRepository: AccountRepository,
                  private val userPreference: UserPreferences) {

    fun isAppAdsEnabled(): Observable<Boolean> = accountRepository
            .fetchAccount(
                    HeaderFactory.buildHeaders(userPreference),
                    HeaderFactory.buildLanguageHeaders(userPreference)
            )
            .toObservable()
            .flatMap{
                mapAppAdsEnabled (it)
            }

    /**
     * A null account, a null list or an empty list gives false. Otherwise the answer is whether
     * the list contains APP_ADS, so a list holding APP_ADS among other types gives true.
     */
    private fun mapAppAdsEnabled(account: Account?): Observable<Boolean> {
        val availableAdsTypes = account?.availableAdsTypes
        return when {
            availableAdsTypes == null -> Observable
                    .just(false)
            availableAdsTypes.isEmpty() -> Observable
                    .just(false)
            else -> Observable
                    .just(availableAdsTypes.contains(ADSType.APP_ADS))
        }
    }
}
