/*
 * Supplies a MediaProvidersViewModel built from a GetMediaProviderMovies and a
 * GetMediaProviderSeries, each pulled from its own Provider. get forwards to provide, which
 * requests both dependencies and passes them to newInstance in the order the view model
 * constructor takes them. Each get constructs a new view model.
 */
package net.brisator.toolidependency.vod.mediaprovider.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.mediaprovider.session.GetMediaProviderMovies;
import net.brisator.toolidependency.vod.mediaprovider.session.GetMediaProviderSeries;

public final class MediaCacheFactory implements Factory<MediaProvidersViewModel> {
  private final Provider<GetMediaProviderMovies> getMediaProviderMoviesProvider;

  private final Provider<GetMediaProviderSeries> getMediaProviderSeriesProvider;

  public MediaCacheFactory(
      Provider<GetMediaProviderMovies> getMediaProviderMoviesProvider,
      Provider<GetMediaProviderSeries> getMediaProviderSeriesProvider) {
    this.getMediaProviderMoviesProvider = getMediaProviderMoviesProvider;
    this.getMediaProviderSeriesProvider = getMediaProviderSeriesProvider;
  }

  @Override
  public MediaProvidersViewModel get() {
    return provide();
   }

  public MediaProvidersViewModel provide() {
    // Java evaluates arguments left to right, so the movies dependency is obtained before the
    // series one. If the first provider throws, the second is never asked.
    return newInstance(getMediaProviderMoviesProvider.get(), getMediaProviderSeriesProvider.get());
  }

  public static MediaCacheFactory create(
      Provider<GetMediaProviderMovies> getMediaProviderMoviesProvider,
      Provider<GetMediaProviderSeries> getMediaProviderSeriesProvider) {
    return new MediaCacheFactory(getMediaProviderMoviesProvider, getMediaProviderSeriesProvider);
  }

  public static MediaProvidersViewModel newInstance(GetMediaProviderMovies getMediaProviderMovies,
      GetMediaProviderSeries getMediaProviderSeries) {
    return new MediaProvidersViewModel(getMediaProviderMovies, getMediaProviderSeries);
  }
}
