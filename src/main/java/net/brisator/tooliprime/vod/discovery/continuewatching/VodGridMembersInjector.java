/*
 * Writes two view-model factories into a VodFeaturedFragment: one for the discovery store and one
 * for the series discovery list. Each method is one direct field assignment, so the order is free
 * and a repeated call overwrites.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class VodGridMembersInjector {

    public static void injectPresentation(
            VodFeaturedFragment instance, ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
        instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
    }

    public static void injectMainVod(
            VodFeaturedFragment instance, ViewModelFactory<DiscoveryVodsViewModel<Series>> vodsViewModelFactoryDiscovery) {
        // This is the same factory type that SeriesRowFragment and SeeAllSeriesFragment receive.
        instance.vodsViewModelFactoryDiscovery = vodsViewModelFactoryDiscovery;
    }
}
