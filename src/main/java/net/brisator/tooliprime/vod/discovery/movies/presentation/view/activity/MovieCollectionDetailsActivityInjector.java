/*
 * Hands a CollectionTitlesViewModel factory to a MovieCollectionDetailsActivity by writing it
 * straight into a field of the activity.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionTitlesViewModel;

public final class MovieCollectionDetailsActivityInjector {
    /**
     * The argument is stored as given, with no null check, and a second call replaces the factory
     * stored earlier.
     */
    public static void injectPresenter(MovieCollectionDetailsActivity instance,
                                       ViewModelFactory<CollectionTitlesViewModel> collectionTitlesViewModelFactory) {
        instance.collectionTitlesViewModelFactory = collectionTitlesViewModelFactory;
    }
}
