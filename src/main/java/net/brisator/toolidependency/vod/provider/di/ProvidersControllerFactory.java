/*
 * Obtains a VideoProvidersViewModel from VideoProviderModule.provideVideoProvidersViewModel,
 * supplying a VideoProviderUseCase pulled from a Provider. get forwards to provide, which fetches
 * the use case and hands it, with the module, to newInstance. How the view model is built is left
 * to the module method.
 */
package net.brisator.toolidependency.vod.provider.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.provider.usecase.VideoProviderUseCase;
import net.brisator.toolidependency.vod.provider.viewmodel.VideoProvidersViewModel;

public final class ProvidersControllerFactory implements Factory<VideoProvidersViewModel> {
  /**
   * Stored as a plain reference with no null check. A null module only shows up as a
   * NullPointerException when provide is first called.
   */
  private final VideoProviderModule module;

  private final Provider<VideoProviderUseCase> useCaseProvider;

  public ProvidersControllerFactory(VideoProviderModule module,
      Provider<VideoProviderUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public VideoProvidersViewModel get() {
    return provide();
   }

  public VideoProvidersViewModel provide() {
    return newInstance(module, useCaseProvider.get());
  }

  public static ProvidersControllerFactory create(VideoProviderModule module,
      Provider<VideoProviderUseCase> useCaseProvider) {
    return new ProvidersControllerFactory(module, useCaseProvider);
  }

  public static VideoProvidersViewModel newInstance(VideoProviderModule instance,
      VideoProviderUseCase useCase) {
    return Preconditions.checkNotNull(instance.provideVideoProvidersViewModel(useCase));
  }
}
