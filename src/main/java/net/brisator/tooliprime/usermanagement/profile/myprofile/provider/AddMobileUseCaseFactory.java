/*
 * Builds an AddMobileUseCase from an AddMobileRepository and the UserPreferences, both taken from
 * providers and passed to MyProfileModule.provideAddMobileUseCase. The repository comes from the
 * AddMobileRepositoryFactory chain, and the resulting use case is the type
 * AddMobilePresenterFactory asks for.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository;
import net.brisator.toolidependency.usermanagement.profile.addmobile.usecase.AddMobileUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AddMobileUseCaseFactory implements Factory<AddMobileUseCase> {
  private final MyProfileModule module;

  private final Provider<AddMobileRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AddMobileUseCaseFactory(MyProfileModule module,
      Provider<AddMobileRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AddMobileUseCase get() {
    // The repository provider is asked first and the preferences provider second, in Java's
    // left-to-right argument order, matching the order the module method takes them.
    return provideAddMobileUseCase(module, repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static AddMobileUseCaseFactory create(MyProfileModule module,
      Provider<AddMobileRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AddMobileUseCaseFactory(module, repositoryProvider, userPreferencesProvider);
  }

  public static AddMobileUseCase provideAddMobileUseCase(MyProfileModule module,
      AddMobileRepository repository, UserPreferences userPreferences) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
    // of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddMobileUseCase(repository, userPreferences));
  }
}
