/*
 * Supplies EpgSupportedChannelsViewModel by handing a GetEpgSupportedChannelsUseCase to
 * EpgModule.provideEpgSupportedChannelsViewModel. Its input type is the output of
 * EpgUseCaseFactory. That factory's input is EpgRepositoryFactory's output, which in turn takes
 * the service built by EpgApiServiceFactory.
 */
package net.brisator.tooliprime.livestream.epg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.epgsupportedchannels.usecase.GetEpgSupportedChannelsUseCase;
import net.brisator.toolidependency.livestream.epgsupportedchannels.viewmodel.EpgSupportedChannelsViewModel;

public final class EpgInteractorFactory implements Factory<EpgSupportedChannelsViewModel> {
  private final EpgModule module;

  private final Provider<GetEpgSupportedChannelsUseCase> useCaseProvider;

  public EpgInteractorFactory(EpgModule module,
      Provider<GetEpgSupportedChannelsUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  /**
   * The use case is pulled from its provider on every get call and is not cached here.
   */
  @Override
  public EpgSupportedChannelsViewModel get() {
    return provideInteractor(module, useCaseProvider.get());
  }

  public static EpgInteractorFactory create(EpgModule module,
      Provider<GetEpgSupportedChannelsUseCase> useCaseProvider) {
    return new EpgInteractorFactory(module, useCaseProvider);
  }

  public static EpgSupportedChannelsViewModel provideInteractor(EpgModule instance,
      GetEpgSupportedChannelsUseCase useCase) {
    return Preconditions.checkNotNull(instance.provideEpgSupportedChannelsViewModel(useCase));
  }
}
