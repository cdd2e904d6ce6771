/*
 * Fills three ViewModelFactory fields of SearchFragment, using the same field names as the other
 * search injectors. There is no injectSearchRepository, so no SearchChannelsViewModel,
 * SearchMoviesViewModel or SearchSeriesViewModel factory is set here.
 */
package net.brisator.tooliprime.search.presentation.filter;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

public final class SearchWidgetInjector {
    public static void injectPresenter(SearchFragment fragment, ViewModelFactory<FilterOptionsViewModel> searchFilterViewModelFactory) {
        fragment.searchFilterViewModelFactory=searchFilterViewModelFactory;
    }

    public static void injectRouter(SearchFragment fragment, ViewModelFactory<SearchStateViewModel> searchFragmentViewModelFactory) {
        fragment.searchFragmentViewModelFactory=searchFragmentViewModelFactory;
    }

    /**
     * The SearchFilterViewModel factory lands in searchErrorViewModelFactory, and each call
     * overwrites it with no null check.
     */
    public static void injectSearchState(SearchFragment fragment, ViewModelFactory<SearchFilterViewModel> searchErrorViewModelFactory) {
        fragment.searchErrorViewModelFactory=searchErrorViewModelFactory;
    }
}
