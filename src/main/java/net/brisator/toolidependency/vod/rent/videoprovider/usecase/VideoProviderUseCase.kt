/*
 * Builds request data from the stored user preferences and asks the repository for the video
 * providers of a title.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.usecase

import io.reactivex.Single

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.rent.videoprovider.domain.model.VideoProviderParams
import net.brisator.toolidependency.vod.rent.videoprovider.data.response.VideoProviderResponse
import net.brisator.toolidependency.vod.rent.videoprovider.repository.VideoProviderRepository

class VideoProviderUseCase(private val videoProviderRepository: VideoProviderRepository, private val userPreference: UserPreferences) {
    fun getVideoProviders(videoProviderParams: VideoProviderParams): Single<VideoProviderResponse> {
        // The headers are built again on each call, so they use the preferences as they are at
        // that moment.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val langHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        // The language map goes into the query slot, so it is sent as URL query parameters rather
        // than as headers.
        return this.videoProviderRepository.getVideoProviders(headers, langHeaders, videoProviderParams)
    }
}
