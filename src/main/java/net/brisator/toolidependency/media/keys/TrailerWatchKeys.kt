/*
 * Parameter keys for movie trailer events, tying a trailer id to a movie.
 */
package net.brisator.toolidependency.media.keys

enum class TrailerWatchKeys(val key: String) {
    MOVIE_NAME("movie_name"),
    MOVIE_ID("movie_id"),
    TRAILER_ID("trailer_id"),
    DURATION("duration")
}
