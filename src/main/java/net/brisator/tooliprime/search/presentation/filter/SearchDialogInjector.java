/*
 * Writes three ViewModelFactory references and a ChannelsSyncManager into SearchFilterFragment.
 * The first two methods match the other search injectors, but injectSearchRepository here takes a
 * GenresViewModel factory, and there is no injectSearchState.
 */
package net.brisator.tooliprime.search.presentation.filter;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel;
import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

public final class SearchDialogInjector {
    public static void injectPresenter(SearchFilterFragment fragment, ViewModelFactory<FilterOptionsViewModel> searchFilterViewModelFactory) {
        fragment.searchFilterViewModelFactory=searchFilterViewModelFactory;
    }

    public static void injectRouter(SearchFilterFragment fragment, ViewModelFactory<SearchStateViewModel> searchFragmentViewModelFactory) {
        fragment.searchFragmentViewModelFactory=searchFragmentViewModelFactory;
    }

    /**
     * The field set here is genresViewModelFactory.
     */
    public static void injectSearchRepository(SearchFilterFragment fragment, ViewModelFactory<GenresViewModel> genresViewModelFactory) {
        fragment.genresViewModelFactory=genresViewModelFactory;
    }

    /**
     * Stores the ChannelsSyncManager object itself in liveTVChannelsManagerViewModel rather than a
     * factory, so the fragment keeps whatever instance the caller passes.
     */
    public static void injectChannels(SearchFilterFragment fragment, ChannelsSyncManager liveTVChannelsManagerViewModel) {
        fragment.liveTVChannelsManagerViewModel=liveTVChannelsManagerViewModel;
    }
}
