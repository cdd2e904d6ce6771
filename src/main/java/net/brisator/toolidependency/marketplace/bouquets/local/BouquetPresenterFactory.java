/*
 * Builds BouquetSearchViewModel objects from three dependencies: a GetBouquetsUseCase, a
 * GetBouquetDetailUseCase and a LiveTVChannelsBouquetsUseCase. create wraps three providers in a
 * factory, get resolves them, and newInstance passes the resolved objects to the view model
 * constructor in that same order.
 */
package net.brisator.toolidependency.marketplace.bouquets.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.domain.LiveTVChannelsBouquetsUseCase;
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetDetailUseCase;
import net.brisator.toolidependency.marketplace.bouquets.providers.GetBouquetsUseCase;

public final class BouquetPresenterFactory implements Factory<BouquetSearchViewModel> {
  /**
   * Supplies the GetBouquetsUseCase, which becomes the first constructor argument.
   */
  private final Provider<GetBouquetsUseCase> repositoryProvider;

  private final Provider<GetBouquetDetailUseCase> useCaseProvider;

  /**
   * Supplies the LiveTVChannelsBouquetsUseCase, which becomes the last constructor argument.
   */
  private final Provider<LiveTVChannelsBouquetsUseCase> channelRepositoryProvider;

  public BouquetPresenterFactory(Provider<GetBouquetsUseCase> repositoryProvider,
                                 Provider<GetBouquetDetailUseCase> useCaseProvider, Provider<LiveTVChannelsBouquetsUseCase> channelRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  @Override
  public BouquetSearchViewModel get() {
    // Each call resolves all three providers afresh and returns a new view model; because the
    // three parameter types differ, a reordered argument list fails to compile.
    return newInstance(repositoryProvider.get(), useCaseProvider.get(), channelRepositoryProvider.get());
  }

  public static BouquetPresenterFactory create(Provider<GetBouquetsUseCase> repositoryProvider,
                                               Provider<GetBouquetDetailUseCase> useCaseProvider,
                                               Provider<LiveTVChannelsBouquetsUseCase> channelRepositoryProvider) {
    return new BouquetPresenterFactory(repositoryProvider, useCaseProvider, channelRepositoryProvider);
  }

  /**
   * Static, so callers that already hold the three resolved objects can build the view model
   * without creating a factory.
   */
  public static BouquetSearchViewModel newInstance(GetBouquetsUseCase getBouquetsUseCase,
                                                   GetBouquetDetailUseCase useCase, LiveTVChannelsBouquetsUseCase channelRepository) {
    return new BouquetSearchViewModel(getBouquetsUseCase, useCase, channelRepository);
  }
}
