/*
 * Supplies a VodWatchingTimeRepositoryImpl built from a VODsWatchingTimeApiService and a
 * UserPreferences, both pulled from Providers. get forwards to provide, which fetches each
 * dependency and passes them to newInstance, so each get constructs a new repository. newInstance
 * can be used directly when both values are already at hand.
 */
package net.brisator.toolidependency.vod.player.vodwatchingtime.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.player.vodwatchingtime.data.datasource.remote.VODsWatchingTimeApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class VodWatchingTimeApiFactory implements Factory<VodWatchingTimeRepositoryImpl> {
  private final Provider<VODsWatchingTimeApiService> vODsWatchingTimeApiServiceProvider;

  private final Provider<UserPreferences> userPreferenceProvider;

  public VodWatchingTimeApiFactory(
      Provider<VODsWatchingTimeApiService> vODsWatchingTimeApiServiceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    this.vODsWatchingTimeApiServiceProvider = vODsWatchingTimeApiServiceProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public VodWatchingTimeRepositoryImpl get() {
    return provide();
   }

  public VodWatchingTimeRepositoryImpl provide() {
    // The API service is requested before the preferences because arguments are evaluated left to
    // right. An exception from the first provider leaves the second one untouched.
    return newInstance(vODsWatchingTimeApiServiceProvider.get(), userPreferenceProvider.get());
  }

  public static VodWatchingTimeApiFactory create(
      Provider<VODsWatchingTimeApiService> vODsWatchingTimeApiServiceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    return new VodWatchingTimeApiFactory(vODsWatchingTimeApiServiceProvider, userPreferenceProvider);
  }

  public static VodWatchingTimeRepositoryImpl newInstance(
      VODsWatchingTimeApiService vODsWatchingTimeApiService, UserPreferences userPreference) {
    return new VodWatchingTimeRepositoryImpl(vODsWatchingTimeApiService, userPreference);
  }
}
