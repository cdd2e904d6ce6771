/*
 * Obtains a RentTitleAPI by calling RentTitleModule.provideRentTitleApi with the UserPreferences
 * fetched from a Provider. get forwards to provide, which hands the module and the preferences to
 * newInstance. The module method alone decides how the API object is built.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.renttitle.data.source.remote.RentTitleAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class RentTitleApiFactory implements Factory<RentTitleAPI> {
  private final RentTitleModule module;

  private final Provider<UserPreferences> userPreferenceProvider;

  public RentTitleApiFactory(RentTitleModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public RentTitleAPI get() {
    return provide();
   }

  public RentTitleAPI provide() {
    return newInstance(module, userPreferenceProvider.get());
  }

  public static RentTitleApiFactory create(RentTitleModule module,
      Provider<UserPreferences> userPreferenceProvider) {
    return new RentTitleApiFactory(module, userPreferenceProvider);
  }

  public static RentTitleAPI newInstance(RentTitleModule instance,
      UserPreferences userPreference) {
    // checkNotNull turns a null return from the module into an immediate NullPointerException, so
    // consumers may assume the API is non-null.
    return Preconditions.checkNotNull(instance.provideRentTitleApi(userPreference));
  }
}
