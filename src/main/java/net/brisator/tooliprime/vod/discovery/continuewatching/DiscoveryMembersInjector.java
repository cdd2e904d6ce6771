package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel;
import net.brisator.toolidependency.vod.model.Series;
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings;

/**
 * WatchlistFragment here is the continuewatching one, not the type in
 * rows.presentation.view.fragment.
 */
public final class DiscoveryMembersInjector {

    /**
     * Each call replaces settingsViewModelFactory. Fields are written directly, so they must stay
     * visible to this package.
     */
    public static void injectDiscovery(
            WatchlistFragment instance, ViewModelFactory<DiscoverySettings> value) {
        instance.settingsViewModelFactory = value;
    }

    public static void injectDiscoveryGrid(
            WatchlistFragment instance, ViewModelFactory<MyVodsViewModel<Series>> value) {
        instance.myVodsViewModelFactory = value;
    }
}
