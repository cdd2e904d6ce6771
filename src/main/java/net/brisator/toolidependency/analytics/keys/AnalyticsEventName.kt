/*
 * Names of the analytics events AnalyticsTracker sends; each key string is the event name passed
 * to sendEvent.
 */
package net.brisator.toolidependency.analytics.keys

enum class AnalyticsEventName(val key: String) {
    SELECT_EVENT_NAME("select_channel"),
    PLAY_ERROR_EVENT_NAME("play_channel_error"),
    WATCH_EVENT_NAME("watch_channel"),
    PLAYBACK_EVENT_NAME("playback_show"),
    CATCHUP_EVENT_NAME("catchup_tv"),
    FAVORITE_CHANNEL("favorite_channel"),
    UNFAVORITE_CHANNEL("unfavorite_channel")
}
