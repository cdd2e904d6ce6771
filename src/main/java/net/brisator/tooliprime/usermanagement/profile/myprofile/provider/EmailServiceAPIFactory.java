/*
 * Creates the EmailAPI from UserPreferences through MyProfileModule.provideEmailApi, the first
 * step of the email chain whose output EmailRemoteDataSourceFactory consumes.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.email.data.source.remote.EmailAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class EmailServiceAPIFactory implements Factory<EmailAPI> {
  private final MyProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public EmailServiceAPIFactory(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public EmailAPI get() {
    // The preferences are fetched from the provider at each call, so an API built later receives
    // whatever preferences that provider returns at that time.
    return provideEmailApi(module, userPreferencesProvider.get());
  }

  public static EmailServiceAPIFactory create(MyProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new EmailServiceAPIFactory(module, userPreferencesProvider);
  }

  public static EmailAPI provideEmailApi(MyProfileModule module,
      UserPreferences userPreferences) {
    // A null API from the module fails fast with a NullPointerException from
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideEmailApi(userPreferences));
  }
}
