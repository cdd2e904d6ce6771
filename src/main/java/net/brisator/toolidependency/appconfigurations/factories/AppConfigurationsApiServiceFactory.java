/*
 * Builds an AppConfigurationsApiService by taking a UserPreferences from its provider and passing
 * it to AppConfigurationsModule.provideApiService. The service it returns is the input type of
 * AppConfigurationsNetworkFactory. Both get and the static provideApiService end in the same
 * module call and null check.
 */
package net.brisator.toolidependency.appconfigurations.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.appconfigurations.data.source.remote.network.retrofit.AppConfigurationsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AppConfigurationsApiServiceFactory implements Factory<AppConfigurationsApiService> {
  private final AppConfigurationsModule module;

  private final javax.inject.Provider<UserPreferences> signinSourceProvider;

  public AppConfigurationsApiServiceFactory(AppConfigurationsModule module,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    this.module = module;
    this.signinSourceProvider = signinSourceProvider;
  }

  @Override
  public AppConfigurationsApiService get() {
    // The preferences are taken from the provider on every call, and nothing is kept between
    // calls.
    return provideApiService(module, signinSourceProvider.get());
  }

  public static AppConfigurationsApiServiceFactory create(AppConfigurationsModule module,
      javax.inject.Provider<UserPreferences> signinSourceProvider) {
    return new AppConfigurationsApiServiceFactory(module, signinSourceProvider);
  }

  public static AppConfigurationsApiService provideApiService(AppConfigurationsModule instance,
      UserPreferences preferences) {
    // A null service from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(preferences));
  }
}
