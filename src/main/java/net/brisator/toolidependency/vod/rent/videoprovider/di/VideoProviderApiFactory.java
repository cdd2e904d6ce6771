/*
 * Obtains a VideoProviderAPI from a VideoProviderModule, feeding it the UserPreferences from an
 * injected provider. The module is held directly, while the preferences are looked up on every
 * get() call rather than at construction. get() returns the result as Object through provideApi,
 * which delegates to the static createApi. A null from the module surfaces there as an exception
 * instead of being returned.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.rent.videoprovider.data.source.remote.VideoProviderAPI;

public final class VideoProviderApiFactory implements Factory {
  private final VideoProviderModule networkModule;
  private final Provider<UserPreferences> signInRepositoryProvider;
  public VideoProviderApiFactory(VideoProviderModule networkModule,
      Provider<UserPreferences> signInRepositoryProvider) {
    this.networkModule = networkModule;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }
  @Override
  public Object get() {
    return provideApi();
  }

  public VideoProviderAPI provideApi() {
    // Any caching of the API is not done in this class; each call passes the preferences the
    // provider returns at that moment.
    return createApi(networkModule, signInRepositoryProvider.get());
  }

  public static VideoProviderApiFactory create(VideoProviderModule networkModule,
      Provider<UserPreferences> signInRepositoryProvider) {
    return new VideoProviderApiFactory(networkModule, signInRepositoryProvider);
  }

  /**
   * For callers that already hold a module and preferences. The module's result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VideoProviderAPI createApi(VideoProviderModule networkModule,
                                           UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideVideoProviderApi(userPreferences));
  }
}
