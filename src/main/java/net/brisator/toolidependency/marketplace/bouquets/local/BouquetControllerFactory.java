/*
 * Supplies MarketPlaceNewFeatureHintViewModel instances: get pulls a
 * MarketPlaceNewFeatureHintUseCase from the held provider and passes it to newInstance, which
 * calls the view model constructor directly.
 */
package net.brisator.toolidependency.marketplace.bouquets.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.providers.MarketPlaceNewFeatureHintUseCase;

public final class BouquetControllerFactory implements Factory<MarketPlaceNewFeatureHintViewModel> {

  private final Provider<MarketPlaceNewFeatureHintUseCase> useCaseProvider;

  public BouquetControllerFactory(Provider<MarketPlaceNewFeatureHintUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MarketPlaceNewFeatureHintViewModel get() {
    // Each call asks the provider again and builds a new view model, so whether view models share
    // a use case depends on how that provider is scoped.
    return newInstance(useCaseProvider.get());
  }

  public static BouquetControllerFactory create(Provider<MarketPlaceNewFeatureHintUseCase> useCaseProvider) {
    return new BouquetControllerFactory(useCaseProvider);
  }

  public static MarketPlaceNewFeatureHintViewModel newInstance(MarketPlaceNewFeatureHintUseCase useCaseProvider) {
    return new MarketPlaceNewFeatureHintViewModel(useCaseProvider);
  }
}
