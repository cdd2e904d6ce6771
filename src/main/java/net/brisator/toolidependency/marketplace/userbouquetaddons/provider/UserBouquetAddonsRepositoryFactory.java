/*
 * Supplies a new UserBouquetAddonsUseCase from a UserBouquetAddonsRepository and UserPreferences.
 * provide() asks the repository provider first and the preferences provider second, then hands
 * both values to the static create(repository, userPreference), which calls the constructor. The
 * other static create takes the two providers and returns a factory, so the argument types decide
 * which one runs.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.UserBouquetAddonsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UserBouquetAddonsRepositoryFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<UserBouquetAddonsRepository> repositoryProvider;

  private final javax.inject.Provider<UserPreferences> userPreferenceProvider;

  public UserBouquetAddonsRepositoryFactory(
      javax.inject.Provider<UserBouquetAddonsRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserBouquetAddonsUseCase provide() {
    // get() on the raw Factory returns this same use case typed as Object, so callers going
    // through the interface must cast it.
    return create(repositoryProvider.get(), userPreferenceProvider.get());
  }

  public static UserBouquetAddonsRepositoryFactory create(
      javax.inject.Provider<UserBouquetAddonsRepository> repositoryProvider,
      javax.inject.Provider<UserPreferences> userPreferenceProvider) {
    return new UserBouquetAddonsRepositoryFactory(repositoryProvider, userPreferenceProvider);
  }

  public static UserBouquetAddonsUseCase create(UserBouquetAddonsRepository repository,
      UserPreferences userPreference) {
    return new UserBouquetAddonsUseCase(repository, userPreference);
  }
}
