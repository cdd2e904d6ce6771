/*
 * Event names for the four watch types: movie, episode, movie trailer and season trailer.
 */
package net.brisator.toolidependency.media.keys

enum class WatchTypeKeys(val key: String) {
    WATCH_MOVIE("watch_movie"),
    WATCH_EPISODE("watch_episode"),
    WATCH_MOVIE_TRAILER("watch_movie_trailer"),
    WATCH_SEASON_TRAILER("watch_season_trailer")
}
