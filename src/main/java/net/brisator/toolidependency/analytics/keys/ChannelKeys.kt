/*
 * Parameter keys for the channel select event's String map.
 */
package net.brisator.toolidependency.analytics.keys

enum class ChannelKeys(val key: String) {
    CHANNEL_NAME("channel_name"),
    CHANNEL_ID("channel_id"),

}
