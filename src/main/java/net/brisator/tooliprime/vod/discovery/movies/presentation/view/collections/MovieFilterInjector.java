/*
 * Three static setters give a ContinueWatchingMoviesFragment its ContinueWatchViewModel,
 * DiscoveryVodsStore and TitleAcquiredActionViewModel factories, each written to its own field. No
 * setter reads or depends on another, so any call order works, and the fragment keeps whatever was
 * passed last, with no null check.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.ContinueWatchViewModel;
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class MovieFilterInjector {
  public static void setDetailsProvider(ContinueWatchingMoviesFragment instance,
      ViewModelFactory<ContinueWatchViewModel> continueWatchingVodViewModelFactory) {
    instance.continueWatchingVodViewModelFactory = continueWatchingVodViewModelFactory;
  }

  /**
   * The DiscoveryVodsStore factory is kept in vodMainErrorViewModelFactory, the same field name
   * the other fragments in this package use for this store.
   */
  public static void setRouterProvider(ContinueWatchingMoviesFragment instance,
      ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
    instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
  }

  /**
   * Only the factory is handed over; nothing is created from it here.
   */
  public static void setActionProvider(ContinueWatchingMoviesFragment instance,
      ViewModelFactory<TitleAcquiredActionViewModel> titleAcquiredActionViewModelFactory) {
    instance.titleAcquiredActionViewModelFactory = titleAcquiredActionViewModelFactory;
  }
}
