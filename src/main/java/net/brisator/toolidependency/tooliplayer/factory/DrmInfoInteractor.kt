/*
 * Builds request headers and language query parameters from stored user preferences, then hands
 * the DRM-info fetch to the repository, so callers supply only the DrmInfoParam.
 */
package net.brisator.toolidependency.tooliplayer.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.tooliplayer.domain.model.DrmInfoParam
import net.brisator.toolidependency.tooliplayer.domain.repository.DrmInfoRepository
import net.brisator.toolidependency.tooliplayer.data.model.VideoDRMInfoResponse as VideoDrmInfoResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class DrmInfoInteractor(
    private val drmInfoRepository: DrmInfoRepository,
    private val userPreference: UserPreferences,
) {
    fun getDRMInfo(drmInfoPram: DrmInfoParam): Single<VideoDrmInfoResponse> {
        // Both maps are rebuilt on each call, so changes to UserPreferences apply from the next
        // request on.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val params = HeaderFactory.buildLanguageHeaders(userPreference)
        return drmInfoRepository.fetchDrmInfo(headers, params, drmInfoPram)
    }
}
