package net.brisator.toolidependency.livestream.channels.domain

import io.reactivex.Observable
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.remote.b.ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.ChannelGenreResponse
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelsStatusException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class LiveTVChannelGenresUseCase(
    private val liveTVChannelsRepository: LiveTVChannelsRepository,
    private val userPreference: UserPreferences
) {
    /**
     * Emits the genres only for an OK status; every other status becomes a
     * ChannelsStatusException.
     */
    fun getLiveTVChannelGenres(bouquetIds: List<String>): Observable<List<ChannelGenre>> {
        val headers = HeaderFactory.buildHeaders(
            userPreference.getAccessToken(),
            deviceID = userPreference.getDeviceId(),
            deviceName = userPreference.getDeviceName(),
            platform = userPreference.getPlatform().name
        )
        // Falls back to English when no language preference is stored.
        val language = userPreference.getLanguage() ?: Language.en.name
        // The bouquet ids travel in the request body, while the language goes in its own header
        // map.
        return liveTVChannelsRepository.syncBouquet(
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

    fun getCachedChannelGenres() = liveTVChannelsRepository.observeFavoriteChannels()

    fun cacheGenreBouquets(liveTVBouquets: List<ChannelGenre>) =
        liveTVChannelsRepository.saveFavoriteChannels(liveTVBouquets)
}
