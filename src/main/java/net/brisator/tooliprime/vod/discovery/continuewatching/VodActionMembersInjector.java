/*
 * Sets the three view-model factories a ContinueWatchingFragment uses: continue-watching series,
 * the discovery store and the title-acquired action. Each method assigns one distinct field
 * directly, so the calls may come in any order. A later call replaces an earlier value, and a null
 * is stored without complaint.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel;
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

public final class VodActionMembersInjector {

    public static void injectBannerList(
            ContinueWatchingFragment instance,
            ViewModelFactory<SeriesContinueWatchViewModel> continueWatchingVodViewModelFactory) {
        instance.continueWatchingVodViewModelFactory = continueWatchingVodViewModelFactory;
    }

    public static void injectPresentationList(
            ContinueWatchingFragment instance, ViewModelFactory<DiscoveryVodsStore> vodMainErrorViewModelFactory) {
        instance.vodMainErrorViewModelFactory = vodMainErrorViewModelFactory;
    }

    public static void injectVodAction(
            ContinueWatchingFragment instance, ViewModelFactory<TitleAcquiredActionViewModel> titleAcquiredActionViewModelFactory) {
        // The action factory is typed to TitleAcquiredActionViewModel from the vodaction
        // interactor package.
        instance.titleAcquiredActionViewModelFactory = titleAcquiredActionViewModelFactory;
    }
}
