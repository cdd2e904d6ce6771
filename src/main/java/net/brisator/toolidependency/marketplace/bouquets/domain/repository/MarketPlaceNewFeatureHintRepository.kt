/*
 * Contract for recording and querying whether the marketplace new-feature hint was seen.
 */
package net.brisator.toolidependency.marketplace.bouquets.domain.repository

interface MarketPlaceNewFeatureHintRepository {
    fun markHintSeen()
    fun isHintSeen(): Boolean
    fun resetHint()
    fun shouldShowHint(): Boolean
}
