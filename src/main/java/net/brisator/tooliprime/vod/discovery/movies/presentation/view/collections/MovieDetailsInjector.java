/*
 * Two static setters fill separate fields of a SeeAllMoviesFragment, one with a MoviesViewModel
 * factory and one with a DiscoveryVodsViewModel<Movie> factory. Each setter touches only its own
 * field, so they may be called in either order, and the fragment holds both only after both have
 * run.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.tooliprime.vod.discovery.movies.presentation.providers.MoviesViewModel;

public final class MovieDetailsInjector {
  public static void setLoaderProvider(SeeAllMoviesFragment instance,
      ViewModelFactory<MoviesViewModel> moviesViewModelFactory) {
    instance.seeAllMoviesViewModelFactory = moviesViewModelFactory;
  }

  /**
   * The Movie type argument means a factory for another item type is rejected at compile time.
   */
  public static void setDetailsProvider(SeeAllMoviesFragment instance,
      ViewModelFactory<DiscoveryVodsViewModel<Movie>> discoveryVodsViewModelFactory) {
    instance.vodsViewModelFactoryDiscovery = discoveryVodsViewModelFactory;
  }
}
