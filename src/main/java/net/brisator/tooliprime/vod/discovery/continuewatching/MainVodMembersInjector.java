/*
 * Writes the two view-model factories a SeeAllSeriesFragment needs: one for discovery settings and
 * one for the series discovery list. Both methods assign package-visible fields of the fragment
 * and keep no state of their own.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings;

public final class MainVodMembersInjector {

    /**
     * Each call replaces seeAllSeriesViewModelFactory, and a null value is stored as given.
     */
    public static void injectBanner(
            SeeAllSeriesFragment instance, ViewModelFactory<DiscoverySettings> seeAllSeriesViewModelFactory) {
        instance.seeAllSeriesViewModelFactory = seeAllSeriesViewModelFactory;
    }

    public static void injectMainVod(
            SeeAllSeriesFragment instance, ViewModelFactory<DiscoveryVodsViewModel<Series>> vodsViewModelFactoryDiscovery) {
        // Like injectBanner, this stores the value as given and overwrites any earlier factory.
        instance.vodsViewModelFactoryDiscovery = vodsViewModelFactoryDiscovery;
    }
}
