/*
 * Creates the FullNameServiceAPI from UserPreferences through MyProfileModule.provideFullNameApi;
 * FullNameRemoteDataSourceFactory takes the API it returns.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.network.FullNameServiceAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class FullNameServiceAPIFactory implements Factory<FullNameServiceAPI> {
  private final MyProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public FullNameServiceAPIFactory(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FullNameServiceAPI get() {
    // Preferences are resolved at each call, so every API the module builds receives what the
    // provider returns at that moment.
    return provideFullNameApi(module, userPreferencesProvider.get());
  }

  public static FullNameServiceAPIFactory create(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    // Same as the constructor; no provider is touched until get runs.
    return new FullNameServiceAPIFactory(module, userPreferencesProvider);
  }

  public static FullNameServiceAPI provideFullNameApi(MyProfileModule module,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameApi(userPreferences));
  }
}
