/*
 * Requests verification of one-time purchases and subscriptions. Each call builds an access-token
 * and device header map plus a language header map from UserPreferences, then passes both, with
 * the params, to VerifyPurchaseRepository. Headers are rebuilt on every call, so a token changed
 * in preferences between calls is picked up. The two methods differ only in which repository
 * method they call.
 */
package net.brisator.toolidependency.wallet.interactor

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository
import net.brisator.toolidependency.wallet.verifypurchase.model.VerifyPurchaseParams
import net.brisator.toolidependency.wallet.verifypurchase.response.VerifyPurchaseResponse

class VerifyPurchaseInteractor @Inject constructor(
    private val verifyPurchaseRepository: VerifyPurchaseRepository,
    private val userPreference: UserPreferences
) {

    fun verifyPurchase(verifyPurchaseParams: VerifyPurchaseParams): Observable<VerifyPurchaseResponse> {

        val headers = HeaderFactory.buildHeaders(
            accessToken = userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )

        // When no language is stored, this falls back to the en entry of Language, so the language
        // header is never built from null.
        val languageHeaders = HeaderFactory.buildLanguageHeaders(
            language = userPreference.language
                ?: Language.en.name
        )

        return verifyPurchaseRepository.verifyPurchase(headers, verifyPurchaseParams, languageHeaders)
    }

    fun verifySubscription(verifyPurchaseParams: VerifyPurchaseParams): Observable<VerifyPurchaseResponse> {

        val headers = HeaderFactory.buildHeaders(
            accessToken = userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )

        val languageHeaders = HeaderFactory.buildLanguageHeaders(
            language = userPreference.language
                ?: Language.en.name
        )

        // Arguments go in the order headers, params, language headers, which matches the
        // repository interface; the transactions repository uses a different order.
        return verifyPurchaseRepository.verifySubscription(
            headers,
            verifyPurchaseParams,
            languageHeaders
        )
    }


}
