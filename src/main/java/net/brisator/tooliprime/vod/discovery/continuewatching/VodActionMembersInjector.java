package net.brisator.tooliprime.vod.discovery.continuewatching;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel;
import net.brisator.toolidependency.vod.vodaction.b.interactor.TitleAcquiredActionViewModel;
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore;

/**
 * Targets ContinueWatchingFragment. Fields are written directly, so they must stay visible to this
 * package.
 */
public final class VodActionMembersInjector {

    public static void injectBannerList(
            ContinueWatchingFragment instance,
            ViewModelFactory<SeriesContinueWatchViewModel> value) {
        instance.continueWatchingVodViewModelFactory = value;
    }

    /**
     * The DiscoveryVodsStore factory is kept in vodMainErrorViewModelFactory, as in the other
     * continuewatching injectors.
     */
    public static void injectPresentationList(
            ContinueWatchingFragment instance, ViewModelFactory<DiscoveryVodsStore> value) {
        instance.vodMainErrorViewModelFactory = value;
    }

    public static void injectVodAction(
            ContinueWatchingFragment instance, ViewModelFactory<TitleAcquiredActionViewModel> value) {
        instance.titleAcquiredActionViewModelFactory = value;
    }
}
