/*
 * Parameter keys for movie watch events, including provider and duration.
 */
package net.brisator.toolidependency.media.keys

enum class MovieWatchKeys(val key: String) {
    MOVIE_NAME("movie_name"),
    MOVIE_ID("movie_id"),
    DURATION("duration"),
    PROVIDER_ID("provider_id"),
    PROVIDER_NAME("provider_name")
}
