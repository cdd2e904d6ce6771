/*
 * Five static setters that each assign one dependency of a PinChannelInfoFragment. Four of them
 * are ViewModelFactory objects, and one is a ChannelsSyncManager passed in directly rather than
 * built by a factory. The setters share no state and never read the fragment, so their call order
 * does not matter, and each call overwrites its field with the argument, null included.
 */
package net.brisator.tooliprime.livestream.chat.pinchannelinfo;

import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;
import net.brisator.tooliprime.livestream.settings.StreamViewModel;

/**
 * Field injection for {@link PinChannelInfoFragment}.
 */
public final class MessageInjector {

    public static void setSourceProvider(
                    PinChannelInfoFragment
                    instance,
                    ViewModelFactory<ChannelInfoPresenter>
                    channelInfoViewModelFactory) {
        instance.channelInfoViewModelFactory =
                channelInfoViewModelFactory;
    }

    /**
     * Fills channelInfoStateViewModelFactory with a StreamViewModel factory, which is a different
     * field from the ChannelInfoPresenter one set by setSourceProvider.
     */
    public static void setHistoryProvider(PinChannelInfoFragment instance, ViewModelFactory<StreamViewModel> channelInfoStateViewModelFactory) {
        instance.channelInfoStateViewModelFactory = channelInfoStateViewModelFactory;
    }

    public static void setChannelProvider(
                    PinChannelInfoFragment
                    instance,
                    ChannelsSyncManager liveTVChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTVChannelsManagerViewModel;
    }

    /**
     * The setter name gives no hint of its target: it fills streamEventsViewModelFactory with a
     * factory of AnalyticsTracker.
     */
    public static void setUserProvider(
                    PinChannelInfoFragment
                    instance,
                    ViewModelFactory<AnalyticsTracker>
                    streamEventsViewModelFactory) {
        instance.streamEventsViewModelFactory =
                streamEventsViewModelFactory;
    }

    /**
     * Fills playerViewModelFactory, and the same PlayerStateViewModel factory type is set on
     * LiveStreamChannelsFragment and ChatThreadFragment by their own injectors.
     */
    public static void setDiscoveryProvider(
                    PinChannelInfoFragment
                    instance,
                    ViewModelFactory<PlayerStateViewModel>
                    playerViewModelFactory) {
        instance.playerViewModelFactory =
                playerViewModelFactory;
    }
}
