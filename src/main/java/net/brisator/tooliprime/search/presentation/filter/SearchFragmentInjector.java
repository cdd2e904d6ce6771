/*
 * Assigns four ViewModelFactory references into SearchMoviesFragment fields by direct writes,
 * which need those fields reachable from this package. The method names match the channel, series
 * and widget injectors. They differ from the channel and series ones only in the element type of
 * injectSearchRepository.
 */
package net.brisator.tooliprime.search.presentation.filter;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.search.data.model.SearchItem;
import net.brisator.toolidependency.search.presentation.SearchMoviesViewModel;
import net.brisator.toolidependency.vod.model.Movie;
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

/**
 * SearchMoviesFragment has two similar fields. searchFilterViewModelFactory holds the
 * FilterOptionsViewModel factory and searchFragmentViewModelFactory holds the
 * SearchStateViewModel one.
 */
public final class SearchFragmentInjector {

    public static void injectPresenter(SearchMoviesFragment fragment, ViewModelFactory<FilterOptionsViewModel> searchFilterViewModelFactory) {
        fragment.searchFilterViewModelFactory=searchFilterViewModelFactory;
    }

    public static void injectRouter(SearchMoviesFragment fragment, ViewModelFactory<SearchStateViewModel> searchFragmentViewModelFactory) {
        fragment.searchFragmentViewModelFactory=searchFragmentViewModelFactory;
    }

    /**
     * The factory here is for SearchMoviesViewModel over SearchItem of Movie.
     */
    public static void injectSearchRepository(SearchMoviesFragment fragment, ViewModelFactory<SearchMoviesViewModel<SearchItem<Movie>>> searchViewModelFactory) {
        fragment.searchViewModelFactory=searchViewModelFactory;
    }

    /**
     * searchErrorViewModelFactory receives the SearchFilterViewModel factory; a repeat call
     * replaces it, and a null is stored as is.
     */
    public static void injectSearchState(SearchMoviesFragment fragment, ViewModelFactory<SearchFilterViewModel> searchErrorViewModelFactory) {
        fragment.searchErrorViewModelFactory=searchErrorViewModelFactory;
    }
}
