package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment.SeeAllUnlockedEpisodesFragment;
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings;

/**
 * Fills the see-all sheet of the unlocked episodes.
 */
public final class DiscoveryMembersInjector {

    /**
     * Each call replaces seeAllSeriesViewModelFactory. Fields are written directly, so they must
     * stay visible to this package.
     */
    public static void injectDiscovery(
            SeeAllUnlockedEpisodesFragment instance, ViewModelFactory<DiscoverySettings> seeAllSeriesViewModelFactory) {
        instance.seeAllSeriesViewModelFactory = seeAllSeriesViewModelFactory;
    }

    public static void injectDiscoveryGrid(
            SeeAllUnlockedEpisodesFragment instance, ViewModelFactory<MyVodsViewModel<Series>> myVODsViewModelFactory) {
        instance.myVODsViewModelFactory = myVODsViewModelFactory;
    }
}
