/*
 * Fetches one bouquet's details. execute builds general and language headers from UserPreferences
 * and forwards them with the id to BouquetsRepository, returning its Single as is. Dagger builds
 * it via the @Inject constructor.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetDetailsAddOnResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class GetBouquetDetailUseCase @Inject constructor(
    private val bouquetsRepository: BouquetsRepository,
    private val userPreference: UserPreferences
) {
    fun execute(bouquetID: String): Single<BouquetDetailsAddOnResponse> {
        // Both header maps are built fresh on each call.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return bouquetsRepository.getBouquetDetail(headers, languageHeaders, bouquetID)
    }

    /**
     * Same Single as execute, offered under a second name.
     */
    fun build(bouquetID: String): Single<BouquetDetailsAddOnResponse> = execute(bouquetID)
}
