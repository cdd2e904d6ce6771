/*
 * Provides the BouquetsRepository by calling provideBouquetsRepository on a held BouquetsModule,
 * with a BouquetsAPi resolved from a provider, and fails on a null result.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.data.remote.api.BouquetsAPi;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository;

public final class BouquetRemoteSourceFactory implements Factory<BouquetsRepository> {
  /**
   * The module instance is fixed; only the API comes through a provider.
   */
  private final BouquetsModule apiService;

  private final Provider<BouquetsAPi> apiProvider;

  public BouquetRemoteSourceFactory(BouquetsModule apiService, Provider<BouquetsAPi> apiProvider) {
    this.apiService = apiService;
    this.apiProvider = apiProvider;
  }

  @Override
  public BouquetsRepository get() {
    // Each call resolves the API and asks the module again, so whether the repository is shared
    // depends on the module method.
    return newInstance(apiService, apiProvider.get());
  }

  public static BouquetRemoteSourceFactory create(BouquetsModule apiService, Provider<BouquetsAPi> apiProvider) {
    return new BouquetRemoteSourceFactory(apiService, apiProvider);
  }

  public static BouquetsRepository newInstance(BouquetsModule position, BouquetsAPi bouquetsAPi) {
    // If provideBouquetsRepository returns null, checkNotNullFromProvides throws
    // NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(position.provideBouquetsRepository(bouquetsAPi));
  }
}
