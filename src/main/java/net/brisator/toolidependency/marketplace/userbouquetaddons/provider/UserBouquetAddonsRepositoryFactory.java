package net.brisator.toolidependency.marketplace.userbouquetaddons.provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.UserBouquetAddonsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Produces a UserBouquetAddonsUseCase, not a repository, from the addons repository and user
 * preferences.
 */
public final class UserBouquetAddonsRepositoryFactory implements c.b.c_2 {
  private final javax.a.a_2<UserBouquetAddonsRepository> repositoryProvider;

  private final javax.a.a_2<UserPreferences> userPreferenceProvider;

  public UserBouquetAddonsRepositoryFactory(
      javax.a.a_2<UserBouquetAddonsRepository> repositoryProvider,
      javax.a.a_2<UserPreferences> userPreferenceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Both dependencies are requested on every call, so each call yields a new use case.
   */
  public UserBouquetAddonsUseCase provide() {
    return create(repositoryProvider.get(), userPreferenceProvider.get());
  }

  public static UserBouquetAddonsRepositoryFactory create(
      javax.a.a_2<UserBouquetAddonsRepository> repositoryProvider,
      javax.a.a_2<UserPreferences> userPreferenceProvider) {
    return new UserBouquetAddonsRepositoryFactory(repositoryProvider, userPreferenceProvider);
  }

  /**
   * The two create overloads differ only in parameter types: passing providers returns a factory,
   * passing instances returns the use case.
   */
  public static UserBouquetAddonsUseCase create(UserBouquetAddonsRepository repository,
      UserPreferences userPreference) {
    return new UserBouquetAddonsUseCase(repository, userPreference);
  }
}
