/*
 * Gives a SeeAllUnlockedMoviesFragment a MoviesViewModel factory and a MyVodsViewModel<Movie>
 * factory through two independent field assignments.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.tooliprime.vod.discovery.movies.presentation.providers.MoviesViewModel;

public final class MovieSearchInjector {
  /**
   * Uses the same field name, seeAllMoviesViewModelFactory, as the setter for
   * SeeAllMoviesFragment, so both fragments receive their MoviesViewModel factory the same way.
   */
  public static void setLoaderProvider(SeeAllUnlockedMoviesFragment instance,
      ViewModelFactory<MoviesViewModel> moviesViewModelFactory) {
    instance.seeAllMoviesViewModelFactory = moviesViewModelFactory;
  }

  /**
   * Stored in myVODsViewModelFactory, the same field MyVodsFragment uses for its
   * MyVodsViewModel<Movie> factory.
   */
  public static void setDetailsProvider(SeeAllUnlockedMoviesFragment instance,
      ViewModelFactory<MyVodsViewModel<Movie>> myVodsViewModelFactory) {
    instance.myVODsViewModelFactory = myVodsViewModelFactory;
  }
}
