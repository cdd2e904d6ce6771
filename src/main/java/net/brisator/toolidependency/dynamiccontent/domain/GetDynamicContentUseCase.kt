/*
 * Assembles a request for a screen's dynamic content and returns the repository's Single
 * unchanged. Headers and language query parameters are built from the user's stored preferences,
 * and the screen type and platform form the DynamicContentRequest.
 */
package net.brisator.toolidependency.dynamiccontent.domain

import io.reactivex.Single
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.dynamiccontent.domain.model.DynamicContentRequest
import net.brisator.toolidependency.dynamiccontent.data.remote.DynamicContentRepository
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenResponse
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class GetDynamicContentUseCase @Inject constructor(
        private val dynamicContentRepository: DynamicContentRepository,
        private val userPreference: UserPreferences) {

    fun getDynamicContent(screenType: ScreenType, platform: DeviceType):
            Single<DynamicContentScreenResponse> {
        // Headers and query parameters are built when this method is called, not when the Single
        // is subscribed, so a resubscription of the returned Single sends these same values.
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language values travel as query parameters, though HeaderFactory builds them.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        val params = DynamicContentRequest(screenType, platform)

        return dynamicContentRepository.fetchDynamicContent(headers, params, queryParams)
    }


}
