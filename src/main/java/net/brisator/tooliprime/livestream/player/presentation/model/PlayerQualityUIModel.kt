/*
 * A video quality choice for the player settings, with mutable size, bitrate and flags so the
 * player screen can mark entries and rewrite its Auto entry in place.
 */
package net.brisator.tooliprime.livestream.player.presentation.model

data class PlayerQualityUIModel(
    val label: String,
    var bitrate: Int,
    var selected: Boolean,
    var width: Int,
    var height: Int,
    var accountAllowed: Boolean = true
) {
    /**
     * [selected] and [accountAllowed] under the names the player screens use.
     */
    var isSelected: Boolean
        get() = selected
        /**
         * Both selected and isSelected would otherwise compile to a setSelected method, which
         * Kotlin rejects as a platform declaration clash.
         */
        @JvmName("setIsSelected") set(value) {
            selected = value
        }

    var isAccountAllowed: Boolean
        get() = accountAllowed
        @JvmName("setIsAccountAllowed") set(value) {
            accountAllowed = value
        }
}
