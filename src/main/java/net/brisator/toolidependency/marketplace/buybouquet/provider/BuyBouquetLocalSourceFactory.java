/*
 * Supplies a new BuyBouquetUserInfoUseCase built from a BouquetRepository and UserPreferences.
 * provide() fetches both from their providers, repository first, and passes them to the static
 * create(repository, userPreference), which calls the constructor. The static create taking two
 * providers builds the factory itself. Every call makes a fresh use case.
 */
package net.brisator.toolidependency.marketplace.buybouquet.provider;

import net.brisator.toolidependency.marketplace.buybouquet.data.repository.BouquetRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BuyBouquetLocalSourceFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<BouquetRepository> repositoryProvider;

  private final javax.inject.Provider<UserPreferences> userPreferenceProvider;

  public BuyBouquetLocalSourceFactory(javax.inject.Provider<BouquetRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public BuyBouquetUserInfoUseCase provide() {
    // Passing the fetched values rather than the providers makes overload resolution pick the
    // create that returns the use case.
    return create(repositoryProvider.get(), userPreferenceProvider.get());
  }

  public static BuyBouquetLocalSourceFactory create(
      javax.inject.Provider<BouquetRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    return new BuyBouquetLocalSourceFactory(repositoryProvider, userPreferenceProvider);
  }

  public static BuyBouquetUserInfoUseCase create(BouquetRepository repository,
      UserPreferences userPreference) {
    return new BuyBouquetUserInfoUseCase(repository, userPreference);
  }
}
