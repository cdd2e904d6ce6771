/*
 * Builds the EpgSupportedChannelsApiService for Dagger by passing the current UserPreferences to
 * EpgModule.provideEpgSupportedChannelsApiService. The preferences are fetched from their provider
 * on each get call, not at construction. How that provider is scoped therefore decides whether the
 * same preferences object is reused.
 */
package net.brisator.tooliprime.livestream.epg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.network.EpgSupportedChannelsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EpgApiServiceFactory implements Factory<EpgSupportedChannelsApiService> {
  private final EpgModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public EpgApiServiceFactory(EpgModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public EpgSupportedChannelsApiService get() {
    return provideService(module, userPreferencesProvider.get());
  }

  public static EpgApiServiceFactory create(EpgModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new EpgApiServiceFactory(module, userPreferencesProvider);
  }

  /**
   * This static path works without a factory instance. A null result from the module fails at once
   * with a NullPointerException from checkNotNull instead of being injected.
   */
  public static EpgSupportedChannelsApiService provideService(EpgModule instance,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(instance.provideEpgSupportedChannelsApiService(userPreferences));
  }
}
