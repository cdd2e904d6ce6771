/*
 * Keys for the show playback event; the strings are identical to ShowPlaybackKeys.
 */
package net.brisator.toolidependency.analytics.keys

enum class ShowWatchKeys(val key: String) {
    CHANNEL_NAME("channel_name"),
    CHANNEL_ID("channel_id"),
    SHOW_NAME("show_name"),
    DURATION("duration")
}
