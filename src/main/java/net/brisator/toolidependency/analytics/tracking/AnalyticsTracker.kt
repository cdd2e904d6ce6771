/*
 * Turns channel selection, playback, error and favorite actions into named analytics events and
 * hands them to the inherited sendEvent. Each method builds a fresh String-to-String map of
 * parameters; methods with a duration put it in a second String-to-Double map and call the
 * three-argument sendEvent. Event names come from AnalyticsEventName and parameter keys from
 * per-event enums, several of which share identical strings. Only the play error event reads
 * UserPreferences, to add the request ip.
 */
package net.brisator.toolidependency.analytics.tracking

import javax.inject.Inject
import net.brisator.toolidependency.analytics.handler.BaseAnalyticsEventTracker
import net.brisator.toolidependency.analytics.keys.AnalyticsEventName
import net.brisator.toolidependency.analytics.keys.ChannelKeys
import net.brisator.toolidependency.analytics.keys.ChannelWatchKeys
import net.brisator.toolidependency.analytics.keys.ErrorKeys
import net.brisator.toolidependency.analytics.keys.ShowPlaybackKeys
import net.brisator.toolidependency.analytics.keys.ShowWatchKeys
import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userlocation.model.serializer.fromJson

/**
 * The use case is only handed on to BaseAnalyticsEventTracker; userPreference is kept for the ip
 * lookup in trackPlayError.
 */
class AnalyticsTracker @Inject constructor(
    sendAnalyticsEventUseCase: RecordEventUseCase,
    private val userPreference: UserPreferences
) : BaseAnalyticsEventTracker(sendAnalyticsEventUseCase) {

    /**
     * Track Channel Select
     * @param channelId - channel id
     * @param channelName - channel
     */
    fun trackChannelSelect(
        channelId: String,
        channelName: String
    ) {
        // A new map is made per call, so one event's parameters never leak into another; the keys
        // are distinct, so none overwrite each other.
        val params = HashMap<String, String>()
        params[ChannelKeys.CHANNEL_ID.key] = channelId
        params[ChannelKeys.CHANNEL_NAME.key] = channelName
        sendEvent(AnalyticsEventName.SELECT_EVENT_NAME.key, params)
    }

    /**
     * Track Play error event
     * @param channelId - channel id
     * @param channelName - channel name
     * @param responseCode - error code
     * @param errorType - error type
     */
    fun trackPlayError(
        channelId: String,
        channelName: String,
        responseCode: String,
        errorType: String
    ) {
        val params = HashMap<String, String>()
        params[ErrorKeys.CHANNEL_ID.key] = channelId
        params[ErrorKeys.CHANNEL_NAME.key] = channelName
        params[ErrorKeys.CODE.key] = responseCode
        params[ErrorKeys.ERROR_TYPE.key] = errorType
        // If the stored location parses to null or has no ip, an empty string is sent instead of
        // leaving the key out, so every play error event carries request_ip.
        params[ErrorKeys.REQUEST_IP.key] = fromJson(userPreference.userLocation)?.ip ?: ""
        sendEvent(AnalyticsEventName.PLAY_ERROR_EVENT_NAME.key, params)
    }

    /**
     * Track Watch Channel
     * @param channelId - channel id
     * @param channelName - channel
     * @param duration - duration
     */
    fun trackChannelWatch(
        channelId: String,
        channelName: String,
        duration: Double
    ) {
        val params = HashMap<String, String>()
        params[ChannelWatchKeys.CHANNEL_ID.key] = channelId
        params[ChannelWatchKeys.CHANNEL_NAME.key] = channelName

        // The duration is a Double and cannot go in the String map, so it travels in its own map;
        // for example 90.5 seconds is sent as duration mapped to 90.5 beside the id and name.
        val durationParams = HashMap<String, Double>()
        durationParams[ChannelWatchKeys.DURATION.key] = duration

        sendEvent(AnalyticsEventName.WATCH_EVENT_NAME.key, params, durationParams)
    }

    /**
     * Track Watch Show from channel
     * @param channelId
     * @param channelName
     * @param showName
     * @param duration
     */
    fun trackShowPlayback(
        channelId: String,
        channelName: String,
        showName: String,
        duration: Double
    ) {
        val params = HashMap<String, String>()
        // Uses ShowWatchKeys while the catchup event uses ShowPlaybackKeys; both yield the same
        // strings, so the two events carry the same parameter names and differ only in event name.
        params[ShowWatchKeys.CHANNEL_ID.key] = channelId
        params[ShowWatchKeys.CHANNEL_NAME.key] = channelName
        params[ShowWatchKeys.SHOW_NAME.key] = showName

        val durationParams = HashMap<String, Double>()
        durationParams[ShowWatchKeys.DURATION.key] = duration

        sendEvent(AnalyticsEventName.PLAYBACK_EVENT_NAME.key, params, durationParams)
    }

    /**
     * Track Watch Archived Show from channel
     * @param channelId
     * @param channelName
     * @param showName
     * @param duration
     */
    fun trackCatchupPlayback(
        channelId: String,
        channelName: String,
        showName: String,
        duration: Double
    ) {
        val params = HashMap<String, String>()
        params[ShowPlaybackKeys.CHANNEL_ID.key] = channelId
        params[ShowPlaybackKeys.CHANNEL_NAME.key] = channelName
        params[ShowPlaybackKeys.SHOW_NAME.key] = showName

        val durationParams = HashMap<String, Double>()
        durationParams[ShowPlaybackKeys.DURATION.key] = duration

        sendEvent(AnalyticsEventName.CATCHUP_EVENT_NAME.key, params, durationParams)
    }

    /**
     * Track Favorite Channel
     *
     * @param channelId
     * @param channelName
     */
    fun trackFavoriteChannel(
        channelId: String,
        channelName: String
    ) {
        val params = HashMap<String, String>()
        // ShowPlaybackKeys supplies channel_id and channel_name here, the same strings ChannelKeys
        // gives, so favorite events share the select event's parameter names.
        params[ShowPlaybackKeys.CHANNEL_ID.key] = channelId
        params[ShowPlaybackKeys.CHANNEL_NAME.key] = channelName

        sendEvent(AnalyticsEventName.FAVORITE_CHANNEL.key, params)

    }

    /**
     * Track Un-favorite channel
     *
     * @param channelId
     * @param channelName
     */
    fun trackUnfavoriteChannel(
        channelId: String,
        channelName: String
    ) {
        val params = HashMap<String, String>()
        params[ShowPlaybackKeys.CHANNEL_ID.key] = channelId
        params[ShowPlaybackKeys.CHANNEL_NAME.key] = channelName
        sendEvent(AnalyticsEventName.UNFAVORITE_CHANNEL.key, params)
    }

    /*
     * Forms that take the watched seconds as a whole number, as the live player counts them.
     */
    fun trackChannelWatch(channelId: String, channelName: String, duration: Int) =
        trackChannelWatch(channelId, channelName, duration.toDouble())

    /**
     * An Int argument selects this overload over the Double one; 120 becomes 120.0 before the
     * Double form builds the maps and sends the event.
     */
    fun trackShowPlayback(channelId: String, channelName: String, showName: String, duration: Int) =
        trackShowPlayback(channelId, channelName, showName, duration.toDouble())

    /**
     * Same widening for catchup playback: the whole-second count is converted once, and all map
     * building stays in the Double form.
     */
    fun trackCatchupPlayback(channelId: String, channelName: String, showName: String, duration: Int) =
        trackCatchupPlayback(channelId, channelName, showName, duration.toDouble())
}
