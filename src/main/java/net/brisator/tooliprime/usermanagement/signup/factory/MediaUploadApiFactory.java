/*
 * Yields a MediaUploadApiService by feeding the UserPreferences from its provider into
 * MediaUploadModule.provideMediaUploadApiService. get() calls the instance provide(), which
 * resolves the preferences every time and leaves the module call and Dagger's null check to the
 * static provide.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.mediaupload.data.network.MediaUploadApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class MediaUploadApiFactory implements Factory<MediaUploadApiService> {

  private final MediaUploadModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MediaUploadApiFactory(final MediaUploadModule module, final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MediaUploadApiService get() {
    return provide();
  }

  public MediaUploadApiService provide() {
    return provide(module, userPreferencesProvider.get());
  }

  public static MediaUploadApiFactory create(
      final MediaUploadModule module,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new MediaUploadApiFactory(module, userPreferencesProvider);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws a NullPointerException, so callers
   * never receive a null service from here.
   */
  public static MediaUploadApiService provide(final MediaUploadModule module, final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaUploadApiService(userPreferences));
  }
}
