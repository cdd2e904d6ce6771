/*
 * Supplies MarketPlaceNewFeatureHintUseCase by asking a held MarketPlaceNewFeatureHintModule to
 * build it from a MarketPlaceNewFeatureHintRepository. get resolves the repository provider, and
 * newInstance forwards the repository to provideMarketPlaceNewFeatureHintUseCase and rejects a
 * null result.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.MarketPlaceNewFeatureHintRepository;
import net.brisator.toolidependency.marketplace.bouquets.providers.MarketPlaceNewFeatureHintUseCase;

public final class BouquetUseCaseFactory implements Factory<MarketPlaceNewFeatureHintUseCase> {
  private final MarketPlaceNewFeatureHintModule localDataStore;

  /**
   * Supplies the repository that the use case is built from; BouquetLocalSourceFactory produces
   * this type from the same module class.
   */
  private final Provider<MarketPlaceNewFeatureHintRepository> localSourceProvider;

  public BouquetUseCaseFactory(MarketPlaceNewFeatureHintModule localDataStore,
                               Provider<MarketPlaceNewFeatureHintRepository> localSourceProvider) {
    this.localDataStore = localDataStore;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public MarketPlaceNewFeatureHintUseCase get() {
    // A repository is resolved on each call, so the module method runs once per get.
    return newInstance(localDataStore, localSourceProvider.get());
  }

  public static BouquetUseCaseFactory create(MarketPlaceNewFeatureHintModule localDataStore,
                                             Provider<MarketPlaceNewFeatureHintRepository> localSourceProvider) {
    return new BouquetUseCaseFactory(localDataStore, localSourceProvider);
  }

  public static MarketPlaceNewFeatureHintUseCase newInstance(
      MarketPlaceNewFeatureHintModule module, MarketPlaceNewFeatureHintRepository localSourceProvider) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMarketPlaceNewFeatureHintUseCase(localSourceProvider));
  }
}
