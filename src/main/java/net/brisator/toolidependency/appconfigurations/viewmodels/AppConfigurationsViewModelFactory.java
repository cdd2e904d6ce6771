/*
 * Builds a GetAppConfigurationsUseCase from an AppConfigurationsRepository and a UserPreferences,
 * each taken from its own provider. The use case it returns is the first input of
 * AppConfigurationsLocalPresenterFactory.
 */
package net.brisator.toolidependency.appconfigurations.viewmodels;

import dagger.internal.Factory;

import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AppConfigurationsViewModelFactory implements Factory<GetAppConfigurationsUseCase> {
  /**
   * This provider supplies the AppConfigurationsRepository that the use case is given.
   */
  private final javax.inject.Provider<AppConfigurationsRepository> presenterProvider;

  private final javax.inject.Provider<UserPreferences> signinSourceProvider;

  public AppConfigurationsViewModelFactory(
      javax.inject.Provider<AppConfigurationsRepository> presenterProvider,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    this.presenterProvider = presenterProvider;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public GetAppConfigurationsUseCase get() {
    // Both inputs are fetched again on each call, so every get returns a new use case.
    return provideViewModel(presenterProvider.get(), signinSourceProvider.get());
  }

  public static AppConfigurationsViewModelFactory create(
      javax.inject.Provider<AppConfigurationsRepository> presenterProvider,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    return new AppConfigurationsViewModelFactory(presenterProvider, signinSourceProvider);
  }

  public static GetAppConfigurationsUseCase provideViewModel(
      AppConfigurationsRepository presenter, UserPreferences preferences) {
    // The use case is created directly, with no module method and no null check on the result.
    return new GetAppConfigurationsUseCase(presenter, preferences);
  }
}
