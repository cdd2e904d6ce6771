/*
 * Obtains a ProvidersAPI by delegating to VideoProviderModule.provideProvidersAPI with the
 * UserPreferences from a Provider. Here the module method decides how the API is built. This class
 * only feeds it the preferences and rejects a null result.
 */
package net.brisator.toolidependency.vod.provider.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.provider.data.source.remote.ProvidersAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ProvidersApiFactory implements Factory<ProvidersAPI> {
  private final VideoProviderModule module;

  private final Provider<UserPreferences> userPreferenceProvider;

  public ProvidersApiFactory(VideoProviderModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public ProvidersAPI get() {
    return provide();
   }

  public ProvidersAPI provide() {
    return newInstance(module, userPreferenceProvider.get());
  }

  public static ProvidersApiFactory create(VideoProviderModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    return new ProvidersApiFactory(module, userPreferenceProvider);
  }

  public static ProvidersAPI newInstance(VideoProviderModule instance,
      UserPreferences userPreference) {
    // Preconditions.checkNotNull throws NullPointerException if the module method returns null, so
    // callers never receive a null ProvidersAPI from this factory.
    return Preconditions.checkNotNull(instance.provideProvidersAPI(userPreference));
  }
}
