/*
 * Records a marketplace add-on purchase as one analytics event through the inherited sendEvent.
 * trackBuyBouquetAddonFromModel fills defaults from a UI model and delegates to
 * trackBuyBouquetAddon, which turns the item type and plan enums into fixed analytics values
 * through typeKey and planKey before sending. String attributes and the numeric price travel in
 * separate maps.
 */
package net.brisator.toolidependency.addons.analytics

import net.brisator.toolidependency.analytics.handler.BaseAnalyticsEventTracker
import net.brisator.toolidependency.analytics.usecase.RecordEventUseCase
import net.brisator.toolidependency.bouquet.analytics.AnalyticsEvent
import net.brisator.toolidependency.bouquet.analytics.AnalyticsParam
import net.brisator.toolidependency.marketplace.bouquets.presentation.model.BouquetAddOnUIModel
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplaceItemType
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplacePurchasePlanType
import javax.inject.Inject

class BuyBouquetAnalytics @Inject constructor(sendAnalyticsEventUseCase: RecordEventUseCase) : BaseAnalyticsEventTracker(sendAnalyticsEventUseCase) {

      /**
       * Records one purchase event: text attributes go in attributes, and price alone goes in the
       * numeric map metrics.
       */
      fun trackBuyBouquetAddon(
        bouquetId: String,
        bouquetName: String,
        type: MarketplaceItemType,
        plan: MarketplacePurchasePlanType,
        price: Double,
        currency: String
    ) {
        // The event name is buy_addon for every item type and plan; type and plan differ only in
        // attribute values.
        sendEvent(
            eventName = AnalyticsEvent.Addons.key,
            attributes = hashMapOf<String, String>().apply {
                put(AnalyticsParam.BOUQUET_ID.key, bouquetId)
                put(AnalyticsParam.BOUQUET_NAME.key, bouquetName)
                put(AnalyticsParam.TYPE.key, typeKey(type))
                put(AnalyticsParam.PLAN.key, planKey(plan))
                put(AnalyticsParam.CURRENCY.key, currency)
            },
            metrics = hashMapOf<String, Double>().apply {
                put(AnalyticsParam.PRICE.key, price)
            }
        )
    }

    /**
     * Because this when has no else branch, a new MarketplaceItemType constant stops compilation
     * until it is mapped here; for example, WATCHING_HOUR is sent as "WATCHING_HRS".
     */
    private fun typeKey(type: MarketplaceItemType): String = when (type) {
        MarketplaceItemType.BOUQUET -> AnalyticsParam.BQT.key
        MarketplaceItemType.WATCHING_HOUR -> AnalyticsParam.WATCHING_HRS.key
    }

    /**
     * SUBSCRIBE_FROM_NOW is reported as MONTHLY and BUY_ONCE as ONCE.
     */
    private fun planKey(plan: MarketplacePurchasePlanType) = when (plan) {
        MarketplacePurchasePlanType.BUY_ONCE -> AnalyticsParam.ONCE.key
        MarketplacePurchasePlanType.SUBSCRIBE_FROM_NOW -> AnalyticsParam.MONTHLY.key
    }

     /**
      * Null model fields fall back to empty strings and a 0.0 price, so an event is still sent; a
      * model with no price reports price 0.0 and an empty currency.
      */
     fun trackBuyBouquetAddonFromModel(
        bouquetAddOnUIModel: BouquetAddOnUIModel,
        plan: MarketplacePurchasePlanType
    ) {
        // Type is always BOUQUET; the plan argument is passed through.
        trackBuyBouquetAddon(
            bouquetId = bouquetAddOnUIModel.bouquetId ?: "",
            bouquetName = bouquetAddOnUIModel.name ?: "",
            type = MarketplaceItemType.BOUQUET,
            plan = plan,
            price = bouquetAddOnUIModel.price?.value ?: 0.0,
            currency = bouquetAddOnUIModel.price?.currency ?: ""
        )
    }

}
