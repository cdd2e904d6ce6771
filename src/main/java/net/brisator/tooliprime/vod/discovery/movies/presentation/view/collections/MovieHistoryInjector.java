/*
 * Fills two fields of a GenreFilterFragment with a DiscoveryVodsStore factory and a
 * DiscoveryVodsViewModel<Movie> factory. The two setters are independent and may run in either
 * order, and each keeps its argument as given, null included.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class MovieHistoryInjector {
  /**
   * Assigns only; the factory is not called here.
   */
  public static void setRouterProvider(GenreFilterFragment instance,
      ViewModelFactory<DiscoveryVodsStore> discoveryVodsStoreFactory) {
    instance.vodMainErrorViewModelFactory = discoveryVodsStoreFactory;
  }

  public static void setDetailsProvider(GenreFilterFragment instance,
      ViewModelFactory<DiscoveryVodsViewModel<Movie>> discoveryVodsViewModelFactory) {
    instance.vodsViewModelFactoryDiscovery = discoveryVodsViewModelFactory;
  }
}
