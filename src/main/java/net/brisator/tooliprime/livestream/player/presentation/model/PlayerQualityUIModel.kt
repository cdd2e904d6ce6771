package net.brisator.tooliprime.livestream.player.presentation.model

/**
 * The mutable fields change equals and hashCode, so don't mutate instances held in hashed
 * collections.
 */
data class PlayerQualityUIModel(
    val label: String,
    var bitrate: Int,
    var selected: Boolean,
    var width: Int,
    var height: Int,
    var accountAllowed: Boolean = true
)
