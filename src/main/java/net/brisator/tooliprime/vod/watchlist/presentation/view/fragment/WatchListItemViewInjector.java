package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment;

import net.brisator.toolidependency.core.base.factory.BaseViewModelFactory;
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel;

public final class WatchListItemViewInjector {
    public static void injectItemPresenter(
            WatchListFragment instance,
            BaseViewModelFactory<SelectionViewModel> itemPresenter
    ) {
        // The SelectionViewModel factory goes into a field simply named viewModelFactory.
        instance.viewModelFactory = itemPresenter;
    }
}
