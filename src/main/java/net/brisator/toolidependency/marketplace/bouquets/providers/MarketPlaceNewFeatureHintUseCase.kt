/*
 * Pass-through to MarketPlaceNewFeatureHintRepository for marking, checking, resetting and
 * deciding whether to show the marketplace new-feature hint, with no logic of its own.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers

import net.brisator.toolidependency.marketplace.bouquets.domain.repository.MarketPlaceNewFeatureHintRepository

class MarketPlaceNewFeatureHintUseCase(private val marketPlaceNewFeatureHintRepository: MarketPlaceNewFeatureHintRepository) {
    fun markHintSeen() {
        marketPlaceNewFeatureHintRepository.markHintSeen()
    }

    fun isHintSeen() = marketPlaceNewFeatureHintRepository.isHintSeen()

    fun resetHint() = marketPlaceNewFeatureHintRepository.resetHint()
    fun shouldShowHint(): Boolean = marketPlaceNewFeatureHintRepository.shouldShowHint()
}
