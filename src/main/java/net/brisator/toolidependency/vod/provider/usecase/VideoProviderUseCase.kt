/*
 * Fills in the request maps from the user's preferences, so callers supply only the body, then
 * hands everything to the repository.
 */
package net.brisator.toolidependency.vod.provider.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.provider.data.model.ProvidersListResponse
import net.brisator.toolidependency.vod.provider.model.VideoProviderParams
import net.brisator.toolidependency.vod.provider.repository.VideoProviderRepository

class VideoProviderUseCase(private val videoProviderRepository: VideoProviderRepository,
                           private val userPreference: UserPreferences) {


    fun getVideoProviders(videoProviderParams: VideoProviderParams): Single<ProvidersListResponse> {
        // The language map goes in the queryParams slot, so ProvidersAPI's @QueryMap sends it as
        // URL query parameters, not HTTP headers. Both maps are rebuilt on each call and reflect
        // the current preferences.
        return videoProviderRepository.getVideoProviders(HeaderFactory.buildHeaders(userPreference),
                HeaderFactory.buildLanguageHeaders(userPreference),
                videoProviderParams)


    }

}
