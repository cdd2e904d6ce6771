/*
 * Builds the UpdateFullNameUseCase from a FullNameRepository and the UserPreferences through
 * MyProfileModule.provideFullNameUseCase. The repository is the one FullNameRepositoryFactory
 * exposes, and the use case is what FullNamePresenterFactory passes on to the view model. Like the
 * other factories in this package it holds only the module and providers, so each get call builds
 * through the module again.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository.FullNameRepository;
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase.UpdateFullNameUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class FullNameUseCaseFactory implements Factory<UpdateFullNameUseCase> {
  private final MyProfileModule module;

  /**
   * Typed as the FullNameRepository interface, so any implementation bound to it in the graph is
   * accepted.
   */
  private final Provider<FullNameRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public FullNameUseCaseFactory(MyProfileModule module,
      Provider<FullNameRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UpdateFullNameUseCase get() {
    // The repository provider is resolved before the preferences provider, because Java evaluates
    // arguments left to right.
    return provideFullNameUseCase(module, repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static FullNameUseCaseFactory create(MyProfileModule module,
      Provider<FullNameRepository> repositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new FullNameUseCaseFactory(module, repositoryProvider, userPreferencesProvider);
  }

  /**
   * Arguments reach the module in the order repository, then preferences. The result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static UpdateFullNameUseCase provideFullNameUseCase(MyProfileModule module,
      FullNameRepository repository, UserPreferences userPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameUseCase(repository, userPreferences));
  }
}
