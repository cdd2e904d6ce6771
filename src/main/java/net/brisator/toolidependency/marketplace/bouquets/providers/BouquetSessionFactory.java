/*
 * Builds GetBouquetChannelsUseCase objects from a BouquetsRepository and UserPreferences. create
 * stores the two providers, get resolves both, and newInstance passes them to the use case
 * constructor with the repository first.
 */
package net.brisator.toolidependency.marketplace.bouquets.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetSessionFactory implements Factory<GetBouquetChannelsUseCase> {
  /**
   * Holds the BouquetsRepository provider; its value becomes the first constructor argument.
   */
  private final Provider<BouquetsRepository> remoteSourceProvider;

  /**
   * Holds the UserPreferences provider, which is resolved on every get alongside the repository.
   */
  private final Provider<UserPreferences> sessionProvider;

  public BouquetSessionFactory(Provider<BouquetsRepository> remoteSourceProvider,
                               Provider<UserPreferences> sessionProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public GetBouquetChannelsUseCase get() {
    // Both providers are queried on each call, so if those bindings are unscoped, each returned
    // use case may see a different repository or preferences object.
    return newInstance(remoteSourceProvider.get(), sessionProvider.get());
  }

  public static BouquetSessionFactory create(Provider<BouquetsRepository> remoteSourceProvider,
                                             Provider<UserPreferences> sessionProvider) {
    return new BouquetSessionFactory(remoteSourceProvider, sessionProvider);
  }

  public static GetBouquetChannelsUseCase newInstance(BouquetsRepository bouquetsRepository,
                                                      UserPreferences userPreferences) {
    return new GetBouquetChannelsUseCase(bouquetsRepository, userPreferences);
  }
}
