/*
 * Constructs an UploadMediaUseCase from a MediaUploadRepository and UserPreferences through
 * MediaUploadModule.provideUploadMediaUseCase. A MediaUploadRemoteSourceFactory fits as the
 * repository provider, as it implements Factory<MediaUploadRepository>. get() forwards to the
 * instance provide(), which resolves both providers on each call. The static provide invokes the
 * module and null-checks its result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase;
import net.brisator.toolidependency.usermanagement.mediaupload.domain.repository.MediaUploadRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class MediaUploadRepositoryFactory implements Factory<UploadMediaUseCase> {

  private final MediaUploadModule module;

  private final Provider<MediaUploadRepository> repositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MediaUploadRepositoryFactory(final MediaUploadModule module,
      final Provider<MediaUploadRepository> repositoryProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UploadMediaUseCase get() {
    return provide();
  }

  public UploadMediaUseCase provide() {
    // Left-to-right argument evaluation resolves the repository before the preferences, which
    // matches the order of the module method's parameters.
    return provide(module, repositoryProvider.get(), userPreferencesProvider.get());
  }

  public static MediaUploadRepositoryFactory create(final MediaUploadModule module,
      final Provider<MediaUploadRepository> repositoryProvider,
      final Provider<UserPreferences> userPreferencesProvider) {
    return new MediaUploadRepositoryFactory(module, repositoryProvider, userPreferencesProvider);
  }

  /**
   * Serves callers that already hold both values; the arguments go to the module unchanged and in
   * the same order.
   */
  public static UploadMediaUseCase provide(final MediaUploadModule module, final MediaUploadRepository mediaUploadRepository,
      final UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(module.provideUploadMediaUseCase(mediaUploadRepository, userPreferences));
  }
}
