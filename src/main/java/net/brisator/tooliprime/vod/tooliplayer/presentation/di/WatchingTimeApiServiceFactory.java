/*
 * Supplies the VODsWatchingTimeApiService that VodWatchingTimeModule builds from UserPreferences.
 * Unlike the player factories in this package, it depends on VodWatchingTimeModule rather than
 * PlayerModule. get resolves the preferences, then the static provideWatchingTimeApiService passes
 * them to the module's provideVodWatchingTimeApiService. A null result is rejected with a
 * NullPointerException.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote.VODsWatchingTimeApiService;

public final class WatchingTimeApiServiceFactory implements Factory<VODsWatchingTimeApiService> {
  private final VodWatchingTimeModule module;

  /**
   * Fetched anew on each get, so each service request uses the preferences object the provider
   * returns at that moment.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public WatchingTimeApiServiceFactory(
      VodWatchingTimeModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public VODsWatchingTimeApiService get() {
    return provideWatchingTimeApiService(module, userPreferencesProvider.get());
  }

  public static WatchingTimeApiServiceFactory create(
      VodWatchingTimeModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new WatchingTimeApiServiceFactory(module, userPreferencesProvider);
  }

  /**
   * Static form for callers that already hold both the module and the preferences.
   */
  public static VODsWatchingTimeApiService provideWatchingTimeApiService(
      VodWatchingTimeModule instance, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideVodWatchingTimeApiService(userPreferences));
  }
}
