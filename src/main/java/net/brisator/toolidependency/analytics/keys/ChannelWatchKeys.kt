/*
 * Keys for the channel watch event; DURATION goes in the separate Double map.
 */
package net.brisator.toolidependency.analytics.keys

enum class ChannelWatchKeys(val key: String) {
    CHANNEL_NAME("channel_name"),
    CHANNEL_ID("channel_id"),

    DURATION("duration"),
}
