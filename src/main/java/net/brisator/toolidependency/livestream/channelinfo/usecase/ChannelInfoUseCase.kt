/*
 * Sits between the presenter and the repository. The channel-info fetch adds auth and language
 * headers built from the user preferences. The count and cached-lookup calls pass the channel name
 * straight through. Nothing is cached here, so each call returns the repository's own stream.
 */
package net.brisator.toolidependency.livestream.channelinfo.usecase

import io.reactivex.Observable
import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity
import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.model.ChannelRunningShowResponse
import net.brisator.toolidependency.livestream.channelinfo.model.ChannelShowBody
import net.brisator.toolidependency.livestream.channelinfo.repository.ChannelInfoRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChannelInfoUseCase(private val channelInfoRepository: ChannelInfoRepository,
                         private val userPreference: UserPreferences) {

    fun getChannelInfo(channelShowBody: ChannelShowBody): Single<ChannelRunningShowResponse> {

        // Both header maps are rebuilt on every call, so changes to the user preferences take
        // effect on the next request.
        val authHeaders = HeaderFactory.buildHeaders(userPreference)

        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)

        // The language headers go into the repository's third parameter.
        return channelInfoRepository.fetchChannelInfo(authHeaders, channelShowBody, languageHeaders)
    }

    /**
     * Forwards the channel name unchanged; this lookup needs no headers.
     */
    fun getChannelShowCount(channelName: String): Observable<Int>{
        return channelInfoRepository.countChannelShows(channelName)
    }

    fun getChannelByName(channelName: String): Single<ChannelShowEntity>{
        // Returns the repository's Single as is, so any lookup failure reaches the subscriber.
        return channelInfoRepository.getCachedChannelInfo(channelName)
    }
}
