/*
 * Writes a CollectionsViewModel factory into the collectionsViewModelFactory field of a
 * SeeAllMoviesSheet.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionsViewModel;

public final class MovieCollectionInjector {
  /**
   * The argument is stored as given, null included, and a later call overwrites it.
   */
  public static void setViewProvider(SeeAllMoviesSheet instance,
      ViewModelFactory<CollectionsViewModel> collectionsViewModelFactory) {
    instance.collectionsViewModelFactory = collectionsViewModelFactory;
  }
}
