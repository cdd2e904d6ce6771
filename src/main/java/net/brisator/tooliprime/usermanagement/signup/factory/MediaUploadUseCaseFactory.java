package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.mediaupload.domain.usecase.UploadMediaUseCase;
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel;

/**
 * Supplies the MediaUploadViewModel, the end of the media-upload chain, built from an
 * UploadMediaUseCase.
 */
public final class MediaUploadUseCaseFactory implements Factory<MediaUploadViewModel> {

  private final MediaUploadModule module;

  private final Provider<UploadMediaUseCase> repositoryProvider;

  public MediaUploadUseCaseFactory(final MediaUploadModule module,
      final Provider<UploadMediaUseCase> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaUploadViewModel get() {
    return provide();
  }

  public MediaUploadViewModel provide() {
    // repositoryProvider yields the use case, not a repository. It is queried anew on every call,
    // and no view model is kept here.
    return provide(module, repositoryProvider.get());
  }

  public static MediaUploadUseCaseFactory create(final MediaUploadModule module,
      final Provider<UploadMediaUseCase> repositoryProvider) {
    return new MediaUploadUseCaseFactory(module, repositoryProvider);
  }

  public static MediaUploadViewModel provide(final MediaUploadModule module,
      final UploadMediaUseCase mediaUploadUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaUploadViewModel(mediaUploadUseCase));
  }
}
