package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings;

/**
 * DiscoveryFragment here is the continuewatching one, not the type in
 * rows.presentation.view.fragment.
 */
public final class MainVodMembersInjector {

    /**
     * Each call replaces settingsViewModelFactory, and a null value is stored as given.
     */
    public static void injectBanner(
            SeeAllSeriesFragment instance, ViewModelFactory<DiscoverySettings> value) {
        instance.seeAllSeriesViewModelFactory = value;
    }

    public static void injectMainVod(
            SeeAllSeriesFragment instance, ViewModelFactory<DiscoveryVodsViewModel<Series>> value) {
        instance.vodsViewModelFactoryDiscovery = value;
    }
}
