/*
 * Turns a purchase request into a repository buy call, attaching the common headers and the
 * language headers that HeaderFactory builds from the user preferences.
 */
package net.brisator.toolidependency.marketplace.buybouquet.provider

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.buybouquet.data.repository.BouquetRepository
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetParams
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class BuyBouquetUseCase @Inject constructor(
	private val buyBouquetsRepositoryImpl: BouquetRepository,
	private val userPreference: UserPreferences
) {
	fun build(buyBouquetsParams: BuyBouquetParams): Single<UserBouquetAddonDetailsResponse> {
		// Both header maps are built anew on each call to build, when it runs on the caller's
		// thread, not later when the returned Single is subscribed.
		val headers = HeaderFactory.buildHeaders(userPreference)
		val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
		return buyBouquetsRepositoryImpl
			.buyBouquet(headers, languageHeaders, buyBouquetsParams)
	}
}
