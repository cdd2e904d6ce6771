/*
 * Builds GetBouquetDetailUseCase objects with the same inputs and steps as BouquetSessionFactory:
 * get resolves a BouquetsRepository and UserPreferences, and newInstance passes them to the
 * constructor.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetSessionProxyFactory implements Factory<GetBouquetDetailUseCase> {
  /**
   * Repository provider, resolved first in get.
   */
  private final Provider<BouquetsRepository> remoteSourceProvider;

  /**
   * Preferences provider, resolved second in get.
   */
  private final Provider<UserPreferences> sessionProvider;

  public BouquetSessionProxyFactory(Provider<BouquetsRepository> remoteSourceProvider,
                                    Provider<UserPreferences> sessionProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GetBouquetDetailUseCase get() {
    // Nothing is cached here: each call resolves both providers and constructs a new detail use
    // case.
    return newInstance(remoteSourceProvider.get(), sessionProvider.get());
  }

  public static BouquetSessionProxyFactory create(Provider<BouquetsRepository> remoteSourceProvider,
                                                  Provider<UserPreferences> sessionProvider) {
    return new BouquetSessionProxyFactory(remoteSourceProvider, sessionProvider);
  }

  /**
   * Static path for callers that already hold the repository and preferences; it only forwards
   * them to the constructor.
   */
  public static GetBouquetDetailUseCase newInstance(BouquetsRepository bouquetsRepository,
                                                    UserPreferences userPreferences) {
    return new GetBouquetDetailUseCase(bouquetsRepository, userPreferences);
  }
}
