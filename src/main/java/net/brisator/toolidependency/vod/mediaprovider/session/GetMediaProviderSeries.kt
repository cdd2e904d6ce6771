/*
 * Use case that fetches one page of a provider's series. It mirrors the movie use case, rebuilding
 * both header maps from UserPreferences on every call before delegating to the repository's
 * fetchSeries.
 */
package net.brisator.toolidependency.vod.mediaprovider.session

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mediaprovider.params.MediaProviderTitlesParams
import net.brisator.toolidependency.vod.mediaprovider.repository.MediaProvidersRepository
import net.brisator.toolidependency.vod.model.Series
import javax.inject.Inject

class GetMediaProviderSeries @Inject constructor(private val mediaProvidersRepository: MediaProvidersRepository,
                             private val userPreference: UserPreferences) {
    /**
     * The params carry the SERIES type name, the page and the limit chosen by the view model. The
     * Single is returned unscheduled, so the caller decides which threads it runs on.
     */
    fun execute(params: MediaProviderTitlesParams): Single<PagedResponse<Series>> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return mediaProvidersRepository.fetchSeries(headers, languageHeaders, params)
    }
}
