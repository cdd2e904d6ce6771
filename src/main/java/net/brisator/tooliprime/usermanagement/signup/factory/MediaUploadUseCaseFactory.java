/*
 * Creates a MediaUploadViewModel by passing the UploadMediaUseCase from its provider to
 * MediaUploadModule.provideMediaUploadViewModel. MediaUploadRepositoryFactory fits as that
 * provider, since it implements Factory<UploadMediaUseCase>. get() defers to the instance
 * provide(), and the static provide makes the module call and rejects a null result.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase;
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel;

public final class MediaUploadUseCaseFactory implements Factory<MediaUploadViewModel> {

  private final MediaUploadModule module;

  private final Provider<UploadMediaUseCase> useCaseProvider;

  public MediaUploadUseCaseFactory(final MediaUploadModule module,
      final Provider<UploadMediaUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public MediaUploadViewModel get() {
    return provide();
  }

  public MediaUploadViewModel provide() {
    // useCaseProvider is queried anew on every call, and no view model is kept here.
    return provide(module, useCaseProvider.get());
  }

  public static MediaUploadUseCaseFactory create(final MediaUploadModule module,
      final Provider<UploadMediaUseCase> useCaseProvider) {
    return new MediaUploadUseCaseFactory(module, useCaseProvider);
  }

  /**
   * A null from provideMediaUploadViewModel raises a NullPointerException through Dagger's
   * Preconditions instead of being returned.
   */
  public static MediaUploadViewModel provide(final MediaUploadModule module,
      final UploadMediaUseCase mediaUploadUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaUploadViewModel(mediaUploadUseCase));
  }
}
