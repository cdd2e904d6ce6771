/*
 * Creates the VerifyAPI from UserPreferences through MyProfileModule.provideVerifyApi, the first
 * step of the verify chain whose output VerifyRemoteDataSourceFactory consumes.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.verify.data.source.remote.VerifyAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class VerifyServiceAPIFactory implements Factory<VerifyAPI> {
  private final MyProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public VerifyServiceAPIFactory(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public VerifyAPI get() {
    // Preferences are fetched at each call and nothing is cached, so every API the module builds
    // sees what the provider returns at that time.
    return provideVerifyApi(module, userPreferencesProvider.get());
  }

  public static VerifyServiceAPIFactory create(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new VerifyServiceAPIFactory(module, userPreferencesProvider);
  }

  public static VerifyAPI provideVerifyApi(MyProfileModule module,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException rather than
    // passing null on.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideVerifyApi(userPreferences));
  }
}
