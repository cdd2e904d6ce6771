/*
 * Supplies ProfileImageAPI objects: get() fetches the UserPreferences and passes them to
 * ProfileFieldsModule.provideProfileImageApi. Its output is the input of
 * ProfileImageRemoteSourceProvider, the first link in the chain that ends in
 * ProfileImageViewModel; provideInstance does the same step for ready preferences.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ProfileImageApiProvider implements Factory<ProfileImageAPI> {
  private final ProfileFieldsModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileImageApiProvider(ProfileFieldsModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ProfileImageAPI get() {
    // No instance is kept, so each call asks the provider and the module again; a null module
    // result raises a NullPointerException.
    return provideInstance(module, userPreferencesProvider.get());
  }

  public static ProfileImageApiProvider create(ProfileFieldsModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileImageApiProvider(module, userPreferencesProvider);
  }

  /**
   * Static form for ready preferences. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileImageAPI provideInstance(ProfileFieldsModule module,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileImageApi(userPreferences));
  }
}
