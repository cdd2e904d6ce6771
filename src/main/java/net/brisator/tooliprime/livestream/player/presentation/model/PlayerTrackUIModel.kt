/*
 * An audio or subtitle track entry that locates its track by renderer index, group array and group
 * index, with a mutable selected flag.
 */
package net.brisator.tooliprime.livestream.player.presentation.model

import com.google.android.exoplayer2.source.TrackGroupArray

data class PlayerTrackUIModel(
    val trackGroupIndex: Int,
    val trackGroups: TrackGroupArray?,
    val rendererIndex: Int,
    val label: String,
    var selected: Boolean
) {
    /**
     * [selected] under the name the player screens use.
     */
    var isSelected: Boolean
        get() = selected
        /**
         * The JVM name keeps this setter apart from the one generated for selected.
         */
        @JvmName("setIsSelected") set(value) {
            selected = value
        }
}
