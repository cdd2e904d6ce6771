/*
 * Obtains an UnlockedVideoApi by delegating to UnlockedVideoModule.provideUnlockedVideoApi with a
 * UserPreferences from the held Provider. The module is stored directly rather than behind a
 * Provider, so the same module instance serves every call. Only the UserPreferences is fetched
 * again each time.
 */
package net.brisator.toolidependency.unlockedvideo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.api.UnlockedVideoModule;
import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class UnlockedVideoApiFactory implements Factory {
  private final UnlockedVideoModule module;

  private final Provider<UserPreferences> userPreferenceProvider;

  public UnlockedVideoApiFactory(UnlockedVideoModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoApi provide() {
    return provideUnlockedVideoApi(module, userPreferenceProvider.get());
  }

  public static UnlockedVideoApiFactory create(UnlockedVideoModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    return new UnlockedVideoApiFactory(module, userPreferenceProvider);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module method
   * returns null, so a null API fails here instead of later at the point of use.
   */
  public static UnlockedVideoApi provideUnlockedVideoApi(UnlockedVideoModule instance,
      UserPreferences userPreference) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlockedVideoApi(userPreference));
  }
}
