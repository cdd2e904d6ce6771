/*
 * Supplies AddMobileAPI objects: get() reads the current UserPreferences from its provider and
 * hands it to MyProfileModule.provideAddMobileApi. provideInstance runs that same step for callers
 * that already hold the preferences, and create only wraps the constructor.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.AddMobileAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class AddMobileApiProvider implements Factory<AddMobileAPI> {
  private final MyProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AddMobileApiProvider(MyProfileModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AddMobileAPI get() {
    // No instance is cached here, so every call repeats the provider lookup and the module call; a
    // null from the module ends in a NullPointerException.
    return provideInstance(module, userPreferencesProvider.get());
  }

  public static AddMobileApiProvider create(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AddMobileApiProvider(module, userPreferencesProvider);
  }

  /**
   * Static form for ready preferences. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static AddMobileAPI provideInstance(MyProfileModule module,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideAddMobileApi(userPreferences));
  }
}
