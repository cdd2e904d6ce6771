/*
 * Fetches a bouquet's channels from the repository with conditional-request headers, then turns
 * each response into a status and channel list. Before each fetch, a stored database version below
 * 47 clears all saved bouquet ETags. The ETag from each response is saved for the next request. A
 * 304 with no body becomes NOT_MODIFIED, and any other response without a result becomes an error.
 * The other methods hand straight to the repository, except URL selection, which prefers DASH
 * streams and H264 encoding.
 */
package net.brisator.toolidependency.livestream.channels.domain

import io.reactivex.Flowable
import io.reactivex.Observable
import net.brisator.toolidependency.core.common.buildHeaders as buildCommonHeaders
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.repository.exceptions.LiveTVChannelsBouquetFullChannelsResponseException
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.model.VideoCodec as Encoding
import net.brisator.toolidependency.vod.model.StreamFormat as Protocol
import retrofit2.Response
import javax.inject.Inject

class LiveTvChannelsInteractor @Inject constructor(private val liveTVChannelsRepository: LiveTVChannelsRepository,
                               private val userPreference: UserPreferences) {

    fun getRemoteLiveTVChannelsFromBouquet(bouquetId: String): Observable<Pair<LiveTVBouquetFullChannelsResponse.Status, List<ChannelDetails>>> {
        // A stored database version older than 47 invalidates all saved bouquet ETags
        if(47 > userPreference.currentDatabaseVersion) {
            userPreference.currentDatabaseVersion = 47
            userPreference.clearBqtETags()
        }
        // The headers are built after the version check, so an ETag cleared just above is never
        // sent; each response is mapped through handleBouquetResponse by flatMap.
        return liveTVChannelsRepository.fetchChannelsPage(buildCommonHeaders(userPreference.accessToken,
                userPreference.getBqtETag(bouquetId),
                deviceID = userPreference.deviceId,
                deviceName = userPreference.deviceName,
                platform = userPreference.platform.name),
                bouquetId)
                .flatMap {response ->
                    handleBouquetResponse(bouquetId = bouquetId,
                            response = response)
                }
    }

    private fun handleBouquetResponse(bouquetId: String, response: Response<LiveTVBouquetFullChannelsResponse>): Observable<Pair<LiveTVBouquetFullChannelsResponse.Status, List<ChannelDetails>>>? {
        // The ETag is saved whenever the header exists, before the status is checked, so even a
        // 304 or a failed response replaces the stored value.
        val ETag = response.headers()["ETag"]
        ETag?.let {
            userPreference.setBqtETag(bouquetId, ETag)
        }
        // Both conditions are required: a 304 that carries a body goes to the else branch instead.
        // The empty list lets callers keep the channels they already cached.
        if (response.body() == null && response.code() == 304) {
            return Observable.just(Pair(LiveTVBouquetFullChannelsResponse.Status.NOT_MODIFIED, emptyList<ChannelDetails>()))
        } else {
            // Any body with a non-null result counts as OK whatever the HTTP code, while a 200
            // whose result is null still falls through to the error below.
            response.body()?.result?.let {
                return Observable.just(Pair(LiveTVBouquetFullChannelsResponse.Status.OK, it))
            }
            // Missing parts of the body get defaults, so a 500 with no body fails with an empty
            // message and Status.UNKNOWN.
            return Observable.error(LiveTVChannelsBouquetFullChannelsResponseException(response.body()?.message ?: "",
                    response.body()?.status ?: LiveTVBouquetFullChannelsResponse.Status.UNKNOWN))
        }
    }

    fun cacheLiveTVChannelsFromBouquet(liveTVChannelDetails: List<ChannelDetails>): Observable<Boolean> {
        return liveTVChannelsRepository.saveChannelList(liveTVChannelDetails)
    }

    fun deleteDeactivatedBouquetsChannels(activeBouquetsIds: List<String>): Observable<Boolean> {
        return liveTVChannelsRepository.deleteChannels(activeBouquetsIds);
    }

    fun getAllChannels(): Flowable<List<ChannelDetails>> {
        return liveTVChannelsRepository.observeChannels()
    }

    fun getChannel(channelId: String): Observable<ChannelDetails> {
        return liveTVChannelsRepository.getChannelById(channelId)
    }

    fun getLocalChannelsByBouquetId(bouquetId: String): Observable<List<ChannelDetails>> {
        return liveTVChannelsRepository.getChannelsForBouquet(bouquetId)
    }

    fun getLocalChannelsByGenreId(genreId: String): Flowable<List<ChannelDetails>> {
        return liveTVChannelsRepository.observeChannelsForBouquet(genreId)
    }

    fun deleteChannelsIfIncludedInBouquet(removedChannelsIds: List<String>, bouquetId: String): Observable<Boolean> {
        return liveTVChannelsRepository.updateBouquetChannels(removedChannelsIds, bouquetId)
    }

    fun getLiveTVChannelUrl(channelDetails: ChannelDetails): Observable<String> {
        // fromCallable runs the selection only when subscribed; if no stream matches, the null
        // result reaches the subscriber as an error instead of a value.
        return Observable.fromCallable {selectPlayableUrl(channelDetails = channelDetails)}
    }

    // Prefers MPEG-DASH streams (HLS only when no DASH stream exists), and H264 over HEVC
    private fun selectPlayableUrl(channelDetails: ChannelDetails): String? {
        // If urls is null, streams stays null through every step and the result is null.
        var streams = channelDetails.urls?.filter { it.protocol == Protocol.MPEG_DASH }
        // The HLS fallback applies only when the DASH filter gives an empty list, not when urls is
        // null.
        if (streams?.isEmpty() == true) streams = channelDetails.urls?.filter { it.protocol == Protocol.HLS }
        var videoUrl = streams?.firstOrNull { it.encoding == Encoding.H264 }?.url
        // isNullOrEmpty also skips an H264 entry with a blank url: with DASH streams [HEVC "a",
        // H264 ""], H264 gives "" and the method returns "a".
        if (videoUrl.isNullOrEmpty()) {
            videoUrl = streams?.firstOrNull { it.encoding == Encoding.HEVC }?.url
        }
        return videoUrl
    }
}
