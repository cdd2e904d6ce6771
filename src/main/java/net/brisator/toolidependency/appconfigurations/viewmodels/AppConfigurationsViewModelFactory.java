package net.brisator.toolidependency.appconfigurations.viewmodels;

import c.b.c_2;

import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Produces a GetAppConfigurationsUseCase; both the repository and the user preferences come from
 * their providers.
 */
public final class AppConfigurationsViewModelFactory implements c_2<GetAppConfigurationsUseCase> {
  private final javax.a.a_2<AppConfigurationsRepository> presenterProvider;

  private final javax.a.a_2<UserPreferences> signinSourceProvider;

  public AppConfigurationsViewModelFactory(
      javax.a.a_2<AppConfigurationsRepository> presenterProvider,
      javax.a.a_2<UserPreferences> signinSourceProvider) {
    this.presenterProvider = presenterProvider;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public GetAppConfigurationsUseCase get() {
    // The repository provider is asked before the preferences provider, and each get() asks both
    // again.
    return provideViewModel(presenterProvider.get(), signinSourceProvider.get());
  }

  public static AppConfigurationsViewModelFactory create(
      javax.a.a_2<AppConfigurationsRepository> presenterProvider,
      javax.a.a_2<UserPreferences> signinSourceProvider) {
    return new AppConfigurationsViewModelFactory(presenterProvider, signinSourceProvider);
  }

  /**
   * A new use case per call, built directly with no module involved.
   */
  public static GetAppConfigurationsUseCase provideViewModel(
      AppConfigurationsRepository presenter, UserPreferences preferences) {
    return new GetAppConfigurationsUseCase(presenter, preferences);
  }
}
