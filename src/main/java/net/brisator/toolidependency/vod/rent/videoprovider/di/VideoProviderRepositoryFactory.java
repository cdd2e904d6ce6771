/*
 * Yields a VideoProviderViewModel, not a repository, by handing a VideoProviderUseCase from an
 * injected provider to the held VideoProviderModule. get() goes through provideFacade, which
 * fetches the use case at call time and calls the static createViewModel.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.videoprovider.usecase.VideoProviderUseCase;
import net.brisator.toolidependency.vod.rent.videoprovider.viewmodel.VideoProviderViewModel;

public final class VideoProviderRepositoryFactory implements Factory {
  private final VideoProviderModule networkModule;
  private final Provider<VideoProviderUseCase> useCaseProvider;
  public VideoProviderRepositoryFactory(VideoProviderModule networkModule,
                                        Provider<VideoProviderUseCase> useCaseProvider) {
    this.networkModule = networkModule;
    this.useCaseProvider = useCaseProvider;
  }
  @Override
  public Object get() {
    return provideFacade();
  }

  public VideoProviderViewModel provideFacade() {
    // The use case is resolved on every call, so the view model is built from whatever the
    // provider returns at that moment.
    return createViewModel(networkModule, useCaseProvider.get());
  }

  public static VideoProviderRepositoryFactory create(VideoProviderModule networkModule,
                                                      Provider<VideoProviderUseCase> useCaseProvider) {
    return new VideoProviderRepositoryFactory(networkModule, useCaseProvider);
  }

  public static VideoProviderViewModel createViewModel(VideoProviderModule networkModule,
                                                       VideoProviderUseCase useCase) {
    // A null from provideVideoProviderViewModel fails here with an exception, so callers of get()
    // or provideFacade never receive null.
    return Preconditions.checkNotNullFromProvides(networkModule.provideVideoProviderViewModel(useCase));
  }
}
