/*
 * Gives a WatchListFragment the same SelectionViewModel factory field that the movies and series
 * watchlist injectors also set, and nothing else; the reference is assigned directly with no
 * check.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel;

public final class WatchListItemViewInjector {
    public static void injectItemPresenter(
            WatchListFragment instance,
            ViewModelFactory<SelectionViewModel> watchListUIStateViewModelFactory
    ) {
        // The SelectionViewModel factory goes into watchListUIStateViewModelFactory.
        instance.watchListUIStateViewModelFactory = watchListUIStateViewModelFactory;
    }
}
