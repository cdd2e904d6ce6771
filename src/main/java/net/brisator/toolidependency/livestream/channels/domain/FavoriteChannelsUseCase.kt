/*
 * Coordinates favourite-channel ids between remote calls and the repository. The three remote
 * methods build auth headers and a language header from the user preferences, defaulting the
 * language to English, and then delegate to the repository. On the fetch path, a non-OK status
 * becomes an error, and an OK result is handed on as an ArrayList of ids. Single-id add, remove
 * and lookup go straight to the repository's synchronous members.
 */
package net.brisator.toolidependency.livestream.channels.domain

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGetFavoritesResponse as ChannelFavoritesResponse
import net.brisator.toolidependency.livestream.channels.repository.FavoritesRepository
import net.brisator.toolidependency.livestream.channels.repository.exceptions.ChannelsRemoteException
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class FavoriteChannelsUseCase @Inject constructor(private val favoriteChannelsRepository: FavoritesRepository,
                              private val userPreference: UserPreferences
) {

    /**
     * Emits whatever the follow-up repository call emits for an OK response. Any other status
     * becomes a ChannelsRemoteException carrying the message (an empty string when it is null) and
     * the status.
     */
    fun fetchAndCacheFavoriteChannels():Observable<Boolean>{
        val headers = HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        // Falls back to the English enum name when no language is stored, so the language header
        // always gets a value.
        val language = userPreference.language ?: Language.en.name
        // Because of observeOn, the flatMap below and the repository call it makes run on the IO
        // scheduler rather than the upstream thread.
        return favoriteChannelsRepository.fetchFavorites(headers, HeaderFactory.buildLanguageHeaders(language))
            .observeOn(Schedulers.io())
            .flatMap {
                when (it.status) {
                    ChannelFavoritesResponse.FavoritesStatus.OK->{
                        // toCollection copies the result into a new ArrayList, which is the
                        // parameter type the next method requires.
                        cacheFavoriteChannels(it.result.toCollection(arrayListOf()))
                    }

                    else -> Observable.error(ChannelsRemoteException(it.message ?: "",
                        it.status
                    ))
                }
            }
    }

    /**
     * Does a linear contains over the id list, which is read from the repository again on every
     * call.
     */
    fun isChannelInFavorites(channelId: String):Boolean{
        return getLocalFavoriteChannels().contains(channelId)
    }

    /**
     * Sends the given ids to the repository's add call; the emitted Boolean is whatever the
     * repository returns.
     */
    fun addRemoteFavoriteChannels(stringArray: ArrayList<String>):Observable<Boolean>{
        val headers = HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val language = userPreference.language ?: Language.en.name
        return favoriteChannelsRepository.addFavorites(headers, stringArray, HeaderFactory.buildLanguageHeaders(language))
    }

    /**
     * Removal goes through the repository's updateFavorites call with the given ids and the same
     * header setup.
     */
    fun removeRemoteFavoriteChannels(stringArray: ArrayList<String>):Observable<Boolean>{
        val headers = HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        val language = userPreference.language ?: Language.en.name
        return favoriteChannelsRepository.updateFavorites(headers, stringArray, HeaderFactory.buildLanguageHeaders(language))
    }

    /**
     * Returns nothing, so the change is complete when the repository call returns.
     */
    fun addFavoriteChannel(channelId: String){
        favoriteChannelsRepository.addFavorite(channelId)
    }

    fun removeFavoriteChannel(channelId: String){
        favoriteChannelsRepository.removeFavorite(channelId)
    }

    fun getLocalFavoriteChannels():ArrayList<String>{
        return favoriteChannelsRepository.favoriteIds
    }

    fun cacheFavoriteChannels(channels: ArrayList<String>):Observable<Boolean>{
        return favoriteChannelsRepository.deleteFavorites(channels)
    }
}
