/*
 * Produces a MediaUploadRepository by passing the MediaUploadApiService from its provider to
 * MediaUploadModule.provideMediaUploadRepository. A MediaUploadApiFactory fits as that provider,
 * since it implements Factory<MediaUploadApiService>. Calls run from get() to the instance
 * provide() to the static provide.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository;
import net.brisator.toolidependency.usermanagement.mediaupload.data.network.MediaUploadApiService;

public final class MediaUploadRemoteSourceFactory implements Factory<MediaUploadRepository> {

  private final MediaUploadModule module;

  private final Provider<MediaUploadApiService> apiProvider;

  public MediaUploadRemoteSourceFactory(final MediaUploadModule module,
      final Provider<MediaUploadApiService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public MediaUploadRepository get() {
    return provide();
  }

  /**
   * The API service is fetched on each call, and nothing is stored between calls.
   */
  public MediaUploadRepository provide() {
    return provide(module, apiProvider.get());
  }

  public static MediaUploadRemoteSourceFactory create(final MediaUploadModule module,
      final Provider<MediaUploadApiService> apiProvider) {
    return new MediaUploadRemoteSourceFactory(module, apiProvider);
  }

  /**
   * A null from the module is rejected with a NullPointerException.
   */
  public static MediaUploadRepository provide(final MediaUploadModule module,
      final MediaUploadApiService apiService) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaUploadRepository(apiService));
  }
}
