/*
 * Use case that fills in the request maps from UserPreferences and then delegates to the
 * repository.
 */
package net.brisator.toolidependency.newsfeed.domain.usecase

import io.reactivex.Observable

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam
import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class GetNewsFeedUseCase(
        private val newsFeedRepository: NewsFeedRepository,
        private val userPreference: UserPreferences
) {
    /**
     * Both maps are built again on every call, so changes to preferences apply to the next
     * request. The language map from HeaderFactory fills the repository's queryMap argument.
     */
    fun getNewsFeed(newsFeedParam: NewsFeedParam): Observable<NewsFeedResponse> =
            newsFeedRepository.fetchNewsFeed(
                    HeaderFactory.buildHeaders(userPreference),
                    HeaderFactory.buildLanguageHeaders(userPreference),
                    newsFeedParam)
}
