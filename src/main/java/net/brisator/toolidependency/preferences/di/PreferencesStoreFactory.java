/*
 * Builds a SpeedTestViewModel around an Android SharedPreferences: get() calls
 * providePreferencesStore(), which takes the SharedPreferences from the injected Provider and
 * passes it to newPreferencesStore, where the constructor is invoked, giving a new view model per
 * call.
 */
package net.brisator.toolidependency.preferences.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Object get() {
    return providePreferencesStore();
  }

  public SpeedTestViewModel providePreferencesStore() {
    return newPreferencesStore(sharedPreferencesProvider.get());
  }

  /**
   * Stores the Provider only; SharedPreferences is not fetched until a view model is requested.
   */
  public static PreferencesStoreFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesStoreFactory(sharedPreferencesProvider);
  }

  public static SpeedTestViewModel newPreferencesStore(SharedPreferences sharedPreferences) {
    return new SpeedTestViewModel(sharedPreferences);
  }
}
