package net.brisator.toolidependency.tooliplayer.analytics

import net.brisator.toolidependency.media.keys.EpisodeWatchKeys
import net.brisator.toolidependency.media.keys.MovieWatchKeys
import net.brisator.toolidependency.media.keys.SeasonTrailerKeys
import net.brisator.toolidependency.media.keys.TrailerWatchKeys
import net.brisator.toolidependency.media.keys.WatchTypeKeys

/**
 * Call forms of the keys' names that the player's analytics events are built with.
 */
internal fun EpisodeWatchKeys.getKey(): String = key

internal fun MovieWatchKeys.getKey(): String = key

internal fun SeasonTrailerKeys.getKey(): String = key

internal fun TrailerWatchKeys.getKey(): String = key

internal fun WatchTypeKeys.getKey(): String = key
