/*
 * Parameter keys for episode watch events, covering series, season, episode number, provider and
 * duration.
 */
package net.brisator.toolidependency.media.keys

enum class EpisodeWatchKeys(val key: String) {
    SERIES_NAME("series_name"),
    SERIES_ID("series_id"),
    DURATION("duration"),
    EPISODE_NUMBER("episode_number"),
    SEASON_NUMBER("season_number"),
    PROVIDER_ID("provider_id"),
    PROVIDER_NAME("provider_name")
}
