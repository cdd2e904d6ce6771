/*
 * Static setters put four ViewModelFactory references into SeriesSearchFragment. They mirror
 * SearchFragmentInjector method for method and differ only in injectSearchRepository, whose
 * factory builds SearchSeriesViewModel over SearchItem of Series.
 */
package net.brisator.tooliprime.search.presentation.filter;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.search.data.model.SearchItem;
import net.brisator.toolidependency.search.presentation.SearchSeriesViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

public final class SearchSheetInjector {

    /**
     * The FilterOptionsViewModel factory is stored in searchFilterViewModelFactory, while
     * SearchFilterViewModel's factory goes to searchErrorViewModelFactory through
     * injectSearchState.
     */
    public static void injectPresenter(SeriesSearchFragment fragment, ViewModelFactory<FilterOptionsViewModel> searchFilterViewModelFactory) {
        fragment.searchFilterViewModelFactory=searchFilterViewModelFactory;
    }

    /**
     * There is no null check or ordering rule; each call just overwrites the field.
     */
    public static void injectRouter(SeriesSearchFragment fragment, ViewModelFactory<SearchStateViewModel> searchFragmentViewModelFactory) {
        fragment.searchFragmentViewModelFactory=searchFragmentViewModelFactory;
    }

    public static void injectSearchRepository(SeriesSearchFragment fragment, ViewModelFactory<SearchSeriesViewModel<SearchItem<Series>>> searchViewModelFactory) {
        fragment.searchViewModelFactory=searchViewModelFactory;
    }

    public static void injectSearchState(SeriesSearchFragment fragment, ViewModelFactory<SearchFilterViewModel> searchErrorViewModelFactory) {
        fragment.searchErrorViewModelFactory=searchErrorViewModelFactory;
    }
}
