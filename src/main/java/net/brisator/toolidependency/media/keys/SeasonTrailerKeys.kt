/*
 * Parameter keys for season trailer events, tying a trailer id to a series and season.
 */
package net.brisator.toolidependency.media.keys

enum class SeasonTrailerKeys(val key: String) {
    SERIES_ID("series_id"),
    SERIES_NAME("series_name"),
    SEASON_NUMBER("season_number"),
    TRAILER_ID("trailer_id"),
    DURATION("duration")
}
