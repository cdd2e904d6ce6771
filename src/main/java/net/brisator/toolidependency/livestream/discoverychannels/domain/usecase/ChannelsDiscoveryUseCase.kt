/*
 * Turns discovery and default-channel requests into streams of their results: each call builds
 * headers from the stored user preferences, sends a body through the repository, and converts a
 * non-OK status in the reply into an error that carries the message and status. It also streams
 * the current channel id stored in shared preferences as it changes.
 */
package net.brisator.toolidependency.livestream.discoverychannels.domain.usecase

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.filter.ChannelFilter
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVChannelDiscoveryResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.response.LiveTVDefaultChannelResponse
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVChannelDiscoveryBody
import net.brisator.toolidependency.livestream.discoverychannels.data.source.remote.request.LiveTVDefaultChannelBody
import net.brisator.toolidependency.livestream.discoverychannels.errors.ChannelsDiscoveryException
import net.brisator.toolidependency.livestream.discoverychannels.errors.RemoteDiscoveryException
import net.brisator.toolidependency.livestream.discoverychannels.repository.LiveTVChannelsDiscoveryRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ChannelsDiscoveryUseCase(
    private val liveTVChannelsDiscoveryRepository: LiveTVChannelsDiscoveryRepository,
    private val userPreference: UserPreferences
) {

    /**
     * Page and limit go into the request body unchanged, with no bounds checked here.
     */
    fun fetchDiscoveryChannels(
        liveTVDiscoveryFilter: ChannelFilter,
        limit: Int,
        page: Int
    ): Observable<List<LiveTVDiscoveryChannel>> {
        // Headers are built from userPreference at each call rather than cached.
        return liveTVChannelsDiscoveryRepository.fetchDiscoveryChannels(
            HeaderFactory.buildHeaders(userPreference),
            LiveTVChannelDiscoveryBody(filter = liveTVDiscoveryFilter, limit = limit, page = page),
            HeaderFactory.buildLanguageHeaders(userPreference)
        )
            .flatMap {
                // Only DiscoveryStatus.OK passes the result on; every other status ends the stream
                // with an error.
                if (it.status == LiveTVChannelDiscoveryResponse.DiscoveryStatus.OK) {
                    Observable.just(it.result)
                } else {
                    // A null message becomes an empty string, so the exception always gets text.
                    Observable.error(RemoteDiscoveryException(it.message ?: "", it.status))
                }
            }
    }

    fun fetchDefaultChannel(channelId: String?): Observable<ChannelDetails> {
        // A missing or empty id asks the server for its default channel
        val channelDetailsBody = if (channelId.isNullOrEmpty())
            LiveTVDefaultChannelBody() else LiveTVDefaultChannelBody(channelId)
        return liveTVChannelsDiscoveryRepository.fetchDefaultChannel(
            HeaderFactory.buildHeaders(userPreference),
            channelDetailsBody,
            HeaderFactory.buildLanguageHeaders(userPreference)
        )
            .flatMap {
                // Uses the same OK check as discovery, but failures raise
                // ChannelsDiscoveryException instead.
                if (it.status == LiveTVDefaultChannelResponse.DefaultChannelStatus.OK) {
                    Observable.just(it.result)
                } else {
                    Observable.error(ChannelsDiscoveryException(it.message ?: "", it.status))
                }
            }
    }

    /**
     * Creates a new RxSharedPreferences wrapper over userPreference's shared preferences on each
     * call.
     */
    private fun getRxPreference(key: String): Preference<String> =
        RxSharedPreferences.create(userPreference.getSharedPreferences()).getString(key)

    /**
     * Emits the stored id first, then each change. The startWith value is read when this method
     * runs, not at subscription, and an absent key gives an empty string.
     */
    fun observeCurrentChannelId(): Observable<String> {
        // Preference updates are delivered on the io scheduler, while the listener is registered
        // on the main thread; distinctUntilChanged drops the repeat when the startWith value
        // matches the preference's first emission.
        return getRxPreference("CURRENT_CHANNEL")
            .asObservable()
            .observeOn(Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .startWith(
                userPreference.getSharedPreferences()
                    .getString("CURRENT_CHANNEL", "")
            )
            .distinctUntilChanged()
    }

}
