package net.brisator.toolidependency.marketplace.bouquets.local

import net.brisator.toolidependency.marketplace.bouquets.providers.MarketPlaceNewFeatureHintUseCase
import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

/**
 * Passes the marketplace new-feature hint calls straight through to
 * MarketPlaceNewFeatureHintUseCase, so the view model keeps no hint state of its own.
 */
class MarketPlaceNewFeatureHintViewModel @Inject constructor(private val marketPlaceNewFeatureHintUseCase: MarketPlaceNewFeatureHintUseCase) :
    DisposableViewModel() {

    fun markHintSeen() = marketPlaceNewFeatureHintUseCase.markHintSeen()
    fun isHintSeen() = marketPlaceNewFeatureHintUseCase.isHintSeen()
    fun resetHint() = marketPlaceNewFeatureHintUseCase.resetHint()
    /**
     * Exposes the use case's shouldShowHint under a different name.
     */
    fun isHintEnabled() = marketPlaceNewFeatureHintUseCase.shouldShowHint()
}
