/*
 * Obtains an UnlockedVideoApi through RentTitleModule.provideUnlockedVideoApi, using the
 * UserPreferences pulled from a Provider. get forwards to provide, which hands the module and the
 * preferences to newInstance. How the API is built is decided in the module method. This class
 * only supplies the input and rejects a null result.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UnlockedVideoApiFactory implements Factory<UnlockedVideoApi> {
  /**
   * The same module instance is reused by every call. It is not null-checked, so a null module
   * fails at the first provide.
   */
  private final RentTitleModule module;

  private final Provider<UserPreferences> userPreferenceProvider;

  public UnlockedVideoApiFactory(RentTitleModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public UnlockedVideoApi get() {
    return provide();
   }

  public UnlockedVideoApi provide() {
    return newInstance(module, userPreferenceProvider.get());
  }

  public static UnlockedVideoApiFactory create(RentTitleModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    return new UnlockedVideoApiFactory(module, userPreferenceProvider);
  }

  public static UnlockedVideoApi newInstance(RentTitleModule instance,
      UserPreferences userPreference) {
    return Preconditions.checkNotNull(instance.provideUnlockedVideoApi(userPreference));
  }
}
