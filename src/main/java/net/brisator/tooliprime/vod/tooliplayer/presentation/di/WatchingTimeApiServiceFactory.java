package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote.VODsWatchingTimeApiService;

/**
 * Supplies the watching-time API service by passing the current UserPreferences to
 * VodWatchingTimeModule. Nothing is cached here, so each get() call asks the module again.
 */
public final class WatchingTimeApiServiceFactory implements Factory<VODsWatchingTimeApiService> {
  private final VodWatchingTimeModule module;

  private final Provider<UserPreferences> signinProvider;

  public WatchingTimeApiServiceFactory(
      VodWatchingTimeModule module, Provider<UserPreferences> signinProvider) {
    this.module = module;
    this.signinProvider = signinProvider;
  }

  @Override
  public VODsWatchingTimeApiService get() {
    return provideWatchingTimeApiService(module, signinProvider.get());
  }

  public static WatchingTimeApiServiceFactory create(
      VodWatchingTimeModule module, Provider<UserPreferences> signinProvider) {
    return new WatchingTimeApiServiceFactory(module, signinProvider);
  }

  public static VODsWatchingTimeApiService provideWatchingTimeApiService(
      VodWatchingTimeModule instance, UserPreferences signinData) {
    // Throws NullPointerException if the module method returns null, so a missing service fails at
    // injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(
        instance.provideVodWatchingTimeApiService(signinData));
  }
}
