/*
 * Supplies a new BuyBouquetUseCase from a BouquetRepository and UserPreferences. provide() asks
 * each provider in turn, repository before preferences, and the static create taking plain values
 * calls the constructor. The create taking providers returns a new factory instead.
 */
package net.brisator.toolidependency.marketplace.buybouquet.provider;

import net.brisator.toolidependency.marketplace.buybouquet.data.repository.BouquetRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BuyBouquetRepositoryFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BouquetRepository> repositoryProvider;

  private final javax.inject.Provider<UserPreferences> userPreferenceProvider;

  public BuyBouquetRepositoryFactory(javax.inject.Provider<BouquetRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public BuyBouquetUseCase provide() {
    return create(repositoryProvider.get(), userPreferenceProvider.get());
  }

  public static BuyBouquetRepositoryFactory create(
      javax.inject.Provider<BouquetRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    return new BuyBouquetRepositoryFactory(repositoryProvider, userPreferenceProvider);
  }

  public static BuyBouquetUseCase create(BouquetRepository repository,
      UserPreferences userPreference) {
    // A constructor never returns null, so unlike the module-backed factories, no null check wraps
    // this.
    return new BuyBouquetUseCase(repository, userPreference);
  }
}
