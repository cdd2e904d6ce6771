/*
 * Five static setters that assign the dependencies of an IntroductionFragment. Two of them are
 * ViewModelFactory objects, for ads and discovery channels, and three are instances passed
 * straight in. Each setter writes one field with no null check and no read of the fragment, so the
 * order is free.
 */
package net.brisator.tooliprime.livestream.featuredintro;

import net.brisator.toolidependency.ads.viewmodel.AdsViewModel;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.livestream.discoverychannels.viewmodel.LiveTVChannelsDiscoveryViewModel;
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel;

/**
 * Field injection for {@link IntroductionFragment}.
 */
public final class ChatRoomsInjector {

    /**
     * Stores the LiveTVChannelsDiscoveryViewModel object itself, not a factory for it.
     */
    public static void setChannelProvider(
                    IntroductionFragment
                    instance,
                    LiveTVChannelsDiscoveryViewModel liveTVChannelsDiscoveryViewModel) {
        instance.liveTVChannelsDiscoveryViewModel = liveTVChannelsDiscoveryViewModel;
    }

    public static void setHistoryProvider(
                    IntroductionFragment
                    instance,
                    ViewModelFactory<AdsViewModel>
                    adsViewModelFactory) {
        instance.adsViewModelFactory =
                adsViewModelFactory;
    }

    /**
     * Fills homeIntroViewModelFactory, the same field name and DiscoveryChannelViewModel factory
     * type that ChatRoomInjector.setSourceProvider fills on FeaturedIntroFragment.
     */
    public static void setMessageProvider(
                    IntroductionFragment
                    instance,
                    ViewModelFactory<DiscoveryChannelViewModel>
                    homeIntroViewModelFactory) {
        instance.homeIntroViewModelFactory =
                homeIntroViewModelFactory;
    }

    /**
     * Despite its name, channelsViewModel holds a ChannelsSyncManager, the type that other
     * injectors store as liveTVChannelsManagerViewModel.
     */
    public static void setChannelsViewModel(
                    IntroductionFragment
                    instance,
                    ChannelsSyncManager channelsViewModel) {
        instance.channelsViewModel = channelsViewModel;
    }

    /**
     * Here too the field name says view model, but it holds a DeepLinkHandler instance.
     */
    public static void setDeepLinkViewModel(
                    IntroductionFragment
                    instance,
                    DeepLinkHandler deepLinkViewModel) {
        instance.deepLinkViewModel = deepLinkViewModel;
    }
}
