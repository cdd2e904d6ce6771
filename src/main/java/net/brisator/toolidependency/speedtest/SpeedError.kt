/*
 * Failure kinds that SpeedTester passes to its listener's onError.
 */
package net.brisator.toolidependency.speedtest

enum class SpeedError {
    INVALID_HTTP_RESPONSE,
    SOCKET_ERROR,
    SOCKET_TIMEOUT,
    CONNECTION_ERROR,
    MALFORMED_URI,
    UNSUPPORTED_PROTOCOL
}
