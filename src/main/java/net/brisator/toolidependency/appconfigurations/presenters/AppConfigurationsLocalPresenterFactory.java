/*
 * Builds an AppConfigurationsViewModel from a GetAppConfigurationsUseCase and a UserPreferences,
 * each taken from its own provider. There is no module and no null check: the view model is
 * constructed directly.
 */
package net.brisator.toolidependency.appconfigurations.presenters;

import dagger.internal.Factory;

import net.brisator.toolidependency.appconfigurations.viewmodels.GetAppConfigurationsUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AppConfigurationsLocalPresenterFactory implements Factory<AppConfigurationsViewModel> {
  /**
   * Despite its name, this provider yields the GetAppConfigurationsUseCase that becomes the view
   * model's first argument.
   */
  private final javax.inject.Provider<GetAppConfigurationsUseCase> daoProvider;

  private final javax.inject.Provider<UserPreferences> signinSourceProvider;

  public AppConfigurationsLocalPresenterFactory(
      javax.inject.Provider<GetAppConfigurationsUseCase> daoProvider,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    this.daoProvider = daoProvider;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public AppConfigurationsViewModel get() {
    // Both providers are asked on every call, so each get builds a new view model from fresh
    // inputs.
    return providePresenter(daoProvider.get(), signinSourceProvider.get());
  }

  public static AppConfigurationsLocalPresenterFactory create(
      javax.inject.Provider<GetAppConfigurationsUseCase> daoProvider,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    return new AppConfigurationsLocalPresenterFactory(daoProvider, signinSourceProvider);
  }

  public static AppConfigurationsViewModel providePresenter(GetAppConfigurationsUseCase getAppConfigurationsUseCase,
      UserPreferences signinSource) {
    // Arguments go in the same order as the constructor: the use case first, then the preferences.
    return new AppConfigurationsViewModel(getAppConfigurationsUseCase, signinSource);
  }
}
