/*
 * Dagger module for the new-feature hint chain: BouquetTooltipPreferences built over
 * UserPreferences serves as MarketPlaceNewFeatureHintRepository, which in turn feeds
 * MarketPlaceNewFeatureHintUseCase. Both providers are unscoped.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.MarketPlaceNewFeatureHintRepository
import net.brisator.toolidependency.marketplace.bouquets.data.repository.BouquetTooltipPreferences
import net.brisator.toolidependency.marketplace.bouquets.providers.MarketPlaceNewFeatureHintUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class MarketPlaceNewFeatureHintModule {
    /**
     * Changing this binding changes where the hint's seen state is stored.
     */
    @Provides
    fun provideMarketPlaceNewFeatureHintRepository(userPreference: UserPreferences): MarketPlaceNewFeatureHintRepository =
        BouquetTooltipPreferences(
            userPreference
        )

    @Provides
    fun provideMarketPlaceNewFeatureHintUseCase(marketPlaceNewFeatureHintRepository: MarketPlaceNewFeatureHintRepository): MarketPlaceNewFeatureHintUseCase =
        MarketPlaceNewFeatureHintUseCase(marketPlaceNewFeatureHintRepository)

}
