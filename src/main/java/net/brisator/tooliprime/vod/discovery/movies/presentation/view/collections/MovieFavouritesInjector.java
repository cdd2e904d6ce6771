/*
 * Two static setters each assign one factory to one field of a MovieCollectionsFragment. They
 * share no state, so their order does not matter, and repeating a call just replaces the stored
 * factory.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionsViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class MovieFavouritesInjector {
    public static void setViewProvider(MovieCollectionsFragment instance,
                                       ViewModelFactory<CollectionsViewModel> collectionsViewModelFactory) {
        instance.collectionsViewModelFactory = collectionsViewModelFactory;
    }

    /**
     * The DiscoveryVodsStore factory lands in the field named vodMainErrorViewModelFactory, so
     * that field's declared type must accept ViewModelFactory<DiscoveryVodsStore>.
     */
    public static void setPresenterProvider(MovieCollectionsFragment instance,
                                            ViewModelFactory<DiscoveryVodsStore> discoveryVodsStoreFactory) {
        instance.vodMainErrorViewModelFactory = discoveryVodsStoreFactory;
    }
}
