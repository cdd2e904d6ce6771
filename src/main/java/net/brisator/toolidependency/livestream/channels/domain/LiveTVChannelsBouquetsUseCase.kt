/*
 * Manages live-TV bouquets across the repository and the per-bouquet tokens kept in the user
 * preferences. Remote bouquets are fetched with auth and language headers and unwrapped only on an
 * OK status. Caching saves them to the repository and then replaces every stored token with the
 * tokens from the new list. The other methods read or delete local bouquets, look up the token of
 * the first matching bouquet, and filter saved bouquets by id.
 */
package net.brisator.toolidependency.livestream.channels.domain

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse as BouquetResponse
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelUrlException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class LiveTVChannelsBouquetsUseCase @Inject constructor(
    private val liveTVChannelsRepository: LiveTVChannelsRepository,
    private val userPreference: UserPreferences
) {
    fun getLiveTVBouquets() = liveTVChannelsRepository.channelBouquets

    fun getLocalActiveLiveTVBouquets() = liveTVChannelsRepository.savedBouquets

    fun getLocalBouquetsByIds(bouquetIds: List<String>) =
        liveTVChannelsRepository.getBouquetsByIds(bouquetIds)

    /**
     * Only the first bouquet returned is used. If the list is empty, first() throws inside
     * flatMap, which reaches subscribers as an error.
     */
    fun getLocalActiveLiveTVBouquetChannelToken(bouquetIds: List<String>) =
        getLocalBouquetsByIds(bouquetIds).flatMap {
            Observable.just(userPreference.getBqtToken(it.first().id))
        }

    fun getLocalLiveTVBouquetObject(id: String) = liveTVChannelsRepository.getBouquetById(id)

    fun getRemoteLiveTVBouquets(): Observable<List<LiveTVBouquet>> {
        val headers = HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val language = userPreference.language ?: Language.en.name
        return liveTVChannelsRepository.fetchBouquets(
            headers,
            HeaderFactory.buildLanguageHeaders(language)
        ).flatMap {
            // A non-OK status fails with ChannelUrlException, and the message defaults to an empty
            // string.
            if (it.status == BouquetResponse.BouquetStatus.OK) {
                Observable.just(it.result)
            } else {
                Observable.error(
                    ChannelUrlException(
                        it.message ?: "", it.status
                    )
                )
            }
        }
    }

    fun cacheLiveTVBouquets(liveTVBouquets: List<LiveTVBouquet>) =
        liveTVChannelsRepository.saveBouquets(liveTVBouquets).flatMap {
            // On each emission from saveBouquets, tokens are cleared and then rewritten, so tokens
            // of bouquets missing from the new list are dropped. The repository's emission passes
            // through unchanged.
            removeAllBouquetTokens()
            saveBouquetTokens(liveTVBouquets)
            Observable.just(it)
        }

    private fun removeAllBouquetTokens() {
        userPreference.clearBqtTokens()
    }

    private fun saveBouquetTokens(list: List<LiveTVBouquet>) {
        list.forEach { data ->
            data.token?.let {
                userPreference.setBqtToken(data.id, it)
            }
        }
    }


    fun deleteDeactivatedBouquets(deactivateBouquetsIds: List<String>) =
        liveTVChannelsRepository.deleteBouquets(deactivateBouquetsIds)

    fun removeBouquetEtag(id: String) {
        userPreference.removeBqtETag(id)
    }

    /**
     * Subscribes to the saved bouquets on the IO scheduler and keeps those whose id is in the
     * given list. An empty id list yields an empty result.
     */
    fun getActiveBouquetsByIds(currentChannelBqtsIds: List<String>) =
        getLocalActiveLiveTVBouquets().subscribeOn(Schedulers.io()).flatMap {localActiveBqts->
            Observable.just(localActiveBqts.filter { currentChannelBqtsIds.contains(it.id)  })
        }
}
