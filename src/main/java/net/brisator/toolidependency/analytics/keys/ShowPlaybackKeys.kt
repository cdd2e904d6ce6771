/*
 * Keys for catchup playback, also reused for the favorite and unfavorite events.
 */
package net.brisator.toolidependency.analytics.keys

enum class ShowPlaybackKeys(val key: String) {
    CHANNEL_NAME("channel_name"),
    CHANNEL_ID("channel_id"),
    SHOW_NAME("show_name"),
    DURATION("duration")
}
