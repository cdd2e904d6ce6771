/*
 * Builds MovieSeriesEpisodeViewModel from three use cases: title detail, title extra and title
 * info. The constructor or create keeps one Provider for each. get() resolves all three and passes
 * them to newInstance, which forwards them to the view model constructor in the same detail,
 * extra, info order.
 */
package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleDetailUseCase;
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleExtraUseCase;
import net.brisator.toolidependency.vod.info.domain.usecase.VodTitleInfoUseCase;

public final class InfoBundleFactory implements Factory<MovieSeriesEpisodeViewModel> {
  /**
   * None of the three Providers is read before get(). A null Provider given here fails only then,
   * with a NullPointerException.
   */
  private final Provider<VodTitleDetailUseCase> infoSourceProvider;

  private final Provider<VodTitleExtraUseCase> loaderProvider;

  private final Provider<VodTitleInfoUseCase> cacheProvider;

  public InfoBundleFactory(Provider<VodTitleDetailUseCase> infoSourceProvider,
      Provider<VodTitleExtraUseCase> loaderProvider, Provider<VodTitleInfoUseCase> cacheProvider) {
    this.infoSourceProvider = infoSourceProvider;
    this.loaderProvider = loaderProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MovieSeriesEpisodeViewModel get() {
    // Java evaluates arguments left to right, so the detail Provider is queried first, then extra,
    // then info. Each call yields a new view model.
    return newInstance(infoSourceProvider.get(), loaderProvider.get(), cacheProvider.get());
  }

  public static InfoBundleFactory create(Provider<VodTitleDetailUseCase> infoSourceProvider,
      Provider<VodTitleExtraUseCase> loaderProvider, Provider<VodTitleInfoUseCase> cacheProvider) {
    return new InfoBundleFactory(infoSourceProvider, loaderProvider, cacheProvider);
  }

  /**
   * Lets callers that already hold the three use cases build the view model directly, bypassing
   * the Providers.
   */
  public static MovieSeriesEpisodeViewModel newInstance(VodTitleDetailUseCase infoSourceProvider,
      VodTitleExtraUseCase loaderProvider, VodTitleInfoUseCase cacheProvider) {
    return new MovieSeriesEpisodeViewModel(infoSourceProvider, loaderProvider, cacheProvider);
  }
}
