/*
 * Supplies channel genres for a set of bouquet ids. The remote path builds auth and language
 * headers from the user preferences and posts the ids in a genres body. It unwraps an OK response
 * to its genre list and fails with ChannelsStatusException otherwise. Separate methods expose the
 * repository's local genre stream and save a list to it, so the caller decides when remote results
 * get cached.
 */
package net.brisator.toolidependency.livestream.channels.domain

import io.reactivex.Observable
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelGenresBody as ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse as ChannelGenreResponse
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelsStatusException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class LiveTVChannelGenresUseCase @Inject constructor(
    private val liveTVChannelsRepository: LiveTVChannelsRepository,
    private val userPreference: UserPreferences
) {
    /**
     * Emits one genre list per repository emission. A non-OK status produces an error carrying the
     * message (an empty string if it is null) and the status.
     */
    fun getRemoteLiveTVChannelsGenres(bouquetIds: List<String>): Observable<List<ChannelGenre>> {
        val headers = HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val language = userPreference.language ?: Language.en.name
        return liveTVChannelsRepository.fetchGenres(
            headers, ChannelGenresBody(bouquetIds),
            HeaderFactory.buildLanguageHeaders(language)
        ).flatMap {
            if (it.status == ChannelGenreResponse.GenreStatus.OK) {
                Observable.just(it.result)
            } else {
                Observable.error(
                    ChannelsStatusException(
                        it.message ?: "", it.status
                    )
                )
            }
        }
    }

    /**
     * Local reads apply no headers and no status check; the result type is whatever the
     * repository's observer returns.
     */
    fun getLocalLiveTVChannelsGenres() = liveTVChannelsRepository.observeChannelGenres()

    fun cacheLiveTVChannelGenres(channelGenres: List<ChannelGenre>) =
        liveTVChannelsRepository.saveChannelGenres(channelGenres)
}
