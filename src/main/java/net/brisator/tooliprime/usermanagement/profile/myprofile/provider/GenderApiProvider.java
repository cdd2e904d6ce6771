/*
 * Supplies GenderAPI objects: get() fetches the UserPreferences from its provider and passes it to
 * ProfileFieldsModule.provideGenderApi. Its output is the input GenderRemoteSourceProvider needs,
 * the first link of the gender chain that ends in GenderViewModel.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class GenderApiProvider implements Factory<GenderAPI> {
  private final ProfileFieldsModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public GenderApiProvider(ProfileFieldsModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public GenderAPI get() {
    // Each call repeats the preferences lookup and the module call; a null module result is
    // rejected with a NullPointerException.
    return provideInstance(module, userPreferencesProvider.get());
  }

  /**
   * Only wraps the constructor.
   */
  public static GenderApiProvider create(ProfileFieldsModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new GenderApiProvider(module, userPreferencesProvider);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GenderAPI provideInstance(ProfileFieldsModule module,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideGenderApi(userPreferences));
  }
}
