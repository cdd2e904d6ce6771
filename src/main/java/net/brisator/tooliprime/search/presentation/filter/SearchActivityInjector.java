/*
 * Static helpers assign four ViewModelFactory references into SearchChannelsFragment fields, one
 * method per field. Check the generic types when wiring: searchFilterViewModelFactory takes
 * FilterOptionsViewModel, searchErrorViewModelFactory takes SearchFilterViewModel, and
 * searchFragmentViewModelFactory takes SearchStateViewModel.
 */
package net.brisator.tooliprime.search.presentation.filter;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.search.data.model.ChannelItem;
import net.brisator.toolidependency.search.presentation.SearchChannelsViewModel;
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

public final class SearchActivityInjector {
    public static void injectPresenter(SearchChannelsFragment fragment, ViewModelFactory<FilterOptionsViewModel> searchFilterViewModelFactory) {
        fragment.searchFilterViewModelFactory=searchFilterViewModelFactory;
    }

    public static void injectRouter(SearchChannelsFragment fragment, ViewModelFactory<SearchStateViewModel> searchFragmentViewModelFactory) {
        fragment.searchFragmentViewModelFactory=searchFragmentViewModelFactory;
    }

    /**
     * Only this method is specific to channels; its factory makes SearchChannelsViewModel typed on
     * ChannelItem.
     */
    public static void injectSearchRepository(SearchChannelsFragment fragment, ViewModelFactory<SearchChannelsViewModel<ChannelItem>> searchViewModelFactory) {
        fragment.searchViewModelFactory=searchViewModelFactory;
    }

    /**
     * Each setter overwrites its field unconditionally, null included.
     */
    public static void injectSearchState(SearchChannelsFragment fragment, ViewModelFactory<SearchFilterViewModel> searchErrorViewModelFactory) {
        fragment.searchErrorViewModelFactory=searchErrorViewModelFactory;
    }
}
