/*
 * Produces a BirthDateAPIService for Dagger by taking UserPreferences from its provider and
 * passing it to ProfileFieldsModule.provideBirthDateApi. get() and the instance provide() resolve
 * the preferences on each call and then delegate to the static provide, which rejects a null
 * module result.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateAPIService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BirthDateApiFactory implements Factory<BirthDateAPIService>{

  private final ProfileFieldsModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public BirthDateApiFactory(final ProfileFieldsModule module,
      final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BirthDateAPIService get() {
    return provide();
  }

  public BirthDateAPIService provide() {
    return provide(module, userPreferencesProvider.get());
  }

  public static BirthDateApiFactory create(final ProfileFieldsModule module,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new BirthDateApiFactory(module, userPreferencesProvider);
  }

  /**
   * Dagger's Preconditions.checkNotNullFromProvides throws a NullPointerException if the module
   * returns null, so a null never reaches dependants.
   */
  public static BirthDateAPIService provide(final ProfileFieldsModule module, final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideBirthDateApi(userPreferences));
  }
}
