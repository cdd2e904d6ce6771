/*
 * Rents a title through RentTitleRepository after attaching the user's standard and language maps,
 * following the same pattern VideoProviderUseCase uses for providers.
 */
package net.brisator.toolidependency.vod.rent.renttitle.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse
import net.brisator.toolidependency.vod.rent.renttitle.model.RentTitleParams
import net.brisator.toolidependency.vod.rent.renttitle.domain.repository.RentTitleRepository

class RentTitleUseCase(private val rentTitleRepository: RentTitleRepository, private val userPreference: UserPreferences) {

    fun rentTitle(rentTitleParams: RentTitleParams): Single<RentTitleResponse> {
        // Both maps are built fresh from userPreference on each call, so a preference change shows
        // up on the next request. The returned Single is not subscribed here.
        return rentTitleRepository.rentTitle(HeaderFactory.buildHeaders(userPreference),
                HeaderFactory.buildLanguageHeaders(userPreference),
                rentTitleParams)
    }



}
