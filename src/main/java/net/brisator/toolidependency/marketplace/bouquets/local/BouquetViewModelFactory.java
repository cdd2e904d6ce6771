/*
 * Supplies BouquetChannelsViewModel instances: get resolves a GetBouquetChannelsUseCase from the
 * held provider and newInstance hands it to the view model constructor.
 */
package net.brisator.toolidependency.marketplace.bouquets.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetChannelsUseCase;

public final class BouquetViewModelFactory implements Factory<BouquetChannelsViewModel> {

  private final Provider<GetBouquetChannelsUseCase> dataSourceProvider;

  public BouquetViewModelFactory(Provider<GetBouquetChannelsUseCase> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public BouquetChannelsViewModel get() {
    // A new view model is built on every call, and it receives whatever use case the provider
    // returns at that moment.
    return newInstance(dataSourceProvider.get());
  }

  public static BouquetViewModelFactory create(Provider<GetBouquetChannelsUseCase> dataSourceProvider) {
    return new BouquetViewModelFactory(dataSourceProvider);
  }

  public static BouquetChannelsViewModel newInstance(GetBouquetChannelsUseCase getBouquetChannelsUseCase
  ) {
    return new BouquetChannelsViewModel(getBouquetChannelsUseCase);
  }
}
