/*
 * Pairs a row state with an error kind and gives the pair value-style equals, hashCode and
 * toString over both fields.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.state

class VODsError(
    private val discoveryVODsRowsSealed: DiscoveryRowsSealed,
    val voDsErrorSealed: VodsErrorSealed
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VODsError) return false

        // Both field types use identity equality, so two VODsError objects match only when they
        // share the very same row-state and error instances.
        if (this.discoveryVODsRowsSealed != other.discoveryVODsRowsSealed) return false
        if (this.voDsErrorSealed != other.voDsErrorSealed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = discoveryVODsRowsSealed.hashCode()
        result = 31 * result + voDsErrorSealed.hashCode()
        return result
    }

    override fun toString(): String {
        return "VODsError(discoveryVODsRowsSealed=$discoveryVODsRowsSealed, voDsErrorSealed=$voDsErrorSealed)"
    }
}
