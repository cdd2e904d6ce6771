/*
 * Turns a user information request into a repository call, attaching the common and language
 * headers that HeaderFactory builds from the user preferences.
 */
package net.brisator.toolidependency.marketplace.buybouquet.provider

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformationResponse
import net.brisator.toolidependency.marketplace.buybouquet.data.repository.BouquetRepository
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetsUserInformationParams
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class BuyBouquetUserInfoUseCase @Inject constructor(
	private val buyBouquetsRepositoryImpl: BouquetRepository,
	private val userPreference: UserPreferences
) {
	fun build(buyBouquetsParams: BuyBouquetsUserInformationParams): Single<AddonBuyUserInformationResponse> {
		// Headers are read at build time on the calling thread, before any subscription, so a
		// Single built earlier keeps the headers of that moment.
		val headers = HeaderFactory.buildHeaders(userPreference)
		val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
		return buyBouquetsRepositoryImpl
			.getAddonUserInformation(headers, languageHeaders, buyBouquetsParams)
	}
}
