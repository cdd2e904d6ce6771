/*
 * Holds the watch-time reply; because every field has a default, a missing field reads as false.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.model

import com.google.gson.annotations.SerializedName

data class VODsWatchingTime(
        @SerializedName("hasRemainingWatchingTime") val hasRemainingWatchingTime: Boolean = false
)
