/*
 * Keys for play error events; REQUEST_IP carries the ip from the stored user location.
 */
package net.brisator.toolidependency.analytics.keys

enum class ErrorKeys(val key: String) {
    CHANNEL_NAME("channel_name"),
    CHANNEL_ID("channel_id"),
    REQUEST_IP("request_ip"),
    CODE("code"),
    ERROR_TYPE("error_type")
}
