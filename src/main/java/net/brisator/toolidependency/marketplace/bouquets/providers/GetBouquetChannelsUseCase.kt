/*
 * Fetches a bouquet's channel list. execute builds general and language headers from
 * UserPreferences, then passes them with the params to BouquetsRepository and returns its Single
 * unchanged. Dagger builds this class through its @Inject constructor.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetChannelsParams
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetChannelsResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class GetBouquetChannelsUseCase @Inject constructor(
    private val bouquetsRepository: BouquetsRepository, private val userPreference: UserPreferences
) {
    fun execute(channelsParams: BouquetChannelsParams): Single<BouquetChannelsResponse> {
        // Headers are rebuilt on every call rather than cached.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return bouquetsRepository.getBouquetChannels(headers, languageHeaders, channelsParams)
    }

    /**
     * Alias that returns exactly what execute returns.
     */
    fun build(channelsParams: BouquetChannelsParams): Single<BouquetChannelsResponse> = execute(channelsParams)
}
