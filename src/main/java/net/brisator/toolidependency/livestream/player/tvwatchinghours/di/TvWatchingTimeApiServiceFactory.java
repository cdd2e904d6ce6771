/*
 * Obtains a TVWatchingTimeApiService from the TVWatchingTimeModule: provideService() reads
 * UserPreferences from the injected Provider and calls the static create overload, which asks the
 * module's provideApiService for the service. The module is held directly in a final field, not
 * through a Provider, so every call goes to the same module object.
 */
package net.brisator.toolidependency.livestream.player.tvwatchinghours.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.player.tvwatchinghours.data.datasource.remote.api.TVWatchingTimeApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class TvWatchingTimeApiServiceFactory implements Factory {
  private final TVWatchingTimeModule tvWatchingModule;

  private final Provider<UserPreferences> signinDataProvider;

  public TvWatchingTimeApiServiceFactory(TVWatchingTimeModule tvWatchingModule,
      Provider<UserPreferences> signinDataProvider) {
    this.tvWatchingModule = tvWatchingModule;
    this.signinDataProvider = signinDataProvider;
  }

  @Override
  public Object get() {
    return provideService();
  }

  public TVWatchingTimeApiService provideService() {
    // Passing signinDataProvider.get() rather than the Provider selects the overload that returns
    // the service; passing the Provider would build another factory instead.
    return create(tvWatchingModule, signinDataProvider.get());
  }

  public static TvWatchingTimeApiServiceFactory create(TVWatchingTimeModule tvWatchingModule,
      Provider<UserPreferences> signinDataProvider) {
    return new TvWatchingTimeApiServiceFactory(tvWatchingModule, signinDataProvider);
  }

  /**
   * If provideApiService returns null, checkNotNullFromProvides throws a NullPointerException
   * instead of returning it.
   */
  public static TVWatchingTimeApiService create(TVWatchingTimeModule instance,
      UserPreferences signinData) {
    // The module's provideApiService builds the service, and its result is passed through Preconditions.checkNotNullFromProvides
    // before return. This factory only forwards the arguments.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(signinData));
  }
}
