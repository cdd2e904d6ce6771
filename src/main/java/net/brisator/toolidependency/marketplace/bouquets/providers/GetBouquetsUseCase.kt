/*
 * Fetches a page of bouquets by building headers from UserPreferences and forwarding them with the
 * page params to BouquetsRepository. The constructor has no @Inject, so Dagger gets this class
 * only through BouquetsModule's provider.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetPageParams
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsAddOnResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class GetBouquetsUseCase(
    private val bouquetsRepository: BouquetsRepository, private val userPreference: UserPreferences
) {
    fun execute(pageParams: BouquetPageParams): Single<BouquetsAddOnResponse> {
        // Headers are rebuilt on every call rather than cached.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return bouquetsRepository.getBouquets(headers, languageHeaders, pageParams)
    }

    /**
     * Alias for execute.
     */
    fun build(pageParams: BouquetPageParams): Single<BouquetsAddOnResponse> = execute(pageParams)
}
