/*
 * Holds one date entry for the EPG: a raw date string, a display string and a mutable selection
 * flag.
 */
package net.brisator.toolidependency.livestream.epg.data.source.remote.model

data class EPGDate(val date: String, val friendlyDate: String, var selected: Boolean) {
    enum class SelectionState { SELECTED, UNSELECTED }

    val isSelected: Boolean get() = selected

    /**
     * Equality includes the mutable selected flag, so toggling it changes whether two dates are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass == javaClass) {
            other as EPGDate
            return date == other.date && friendlyDate == other.friendlyDate && selected == other.selected
        }
        return false
    }
}
