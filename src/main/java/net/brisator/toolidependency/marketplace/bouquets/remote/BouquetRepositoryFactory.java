/*
 * Produces GetBouquetsUseCase through the BouquetsModule method provideGetBouquetsUseCase, whereas
 * the detail and channels use cases are constructed directly. The factory keeps the module plus
 * providers for BouquetsRepository and UserPreferences. get resolves both providers in that order,
 * and newInstance passes them to the module and rejects a null result.
 */
package net.brisator.toolidependency.marketplace.bouquets.remote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository;
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetsUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetRepositoryFactory implements Factory<GetBouquetsUseCase> {
  /**
   * The module instance is reused across calls, while the repository and preferences are resolved
   * on each call.
   */
  private final BouquetsModule apiService;

  private final Provider<BouquetsRepository> remoteSourceProvider;

  private final Provider<UserPreferences> sessionProvider;

  public BouquetRepositoryFactory(BouquetsModule apiService,
                                  Provider<BouquetsRepository> remoteSourceProvider, Provider<UserPreferences> sessionProvider) {
    this.apiService = apiService;
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GetBouquetsUseCase get() {
    return newInstance(apiService, remoteSourceProvider.get(), sessionProvider.get());
  }

  public static BouquetRepositoryFactory create(BouquetsModule apiService,
                                                Provider<BouquetsRepository> remoteSourceProvider, Provider<UserPreferences> sessionProvider) {
    return new BouquetRepositoryFactory(apiService, remoteSourceProvider, sessionProvider);
  }

  public static GetBouquetsUseCase newInstance(BouquetsModule position,
                                               BouquetsRepository bouquetsRepository, UserPreferences sessionProvider) {
    // The module receives the repository before the preferences; a null return makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(position.provideGetBouquetsUseCase(bouquetsRepository, sessionProvider));
  }
}
