/*
 * Static setters that write three dependencies of a LiveStreamChannelsFragment straight into its
 * fields: two ViewModelFactory objects and one ChannelsSyncManager instance. Each setter touches
 * one field and reads nothing, so they can run in any order, and each call replaces the earlier
 * value with the argument as given, null included.
 */
package net.brisator.tooliprime.livestream.categories;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;

/**
 * Field injection for {@link LiveStreamChannelsFragment}.
 */
public final class ChatInjector {

    public static void setChannelProvider(
                    LiveStreamChannelsFragment instance,
                    ViewModelFactory<CategoryChannelViewModel>
                    liveStreamChannelsViewModelFactory) {
        instance.liveStreamChannelsViewModelFactory = liveStreamChannelsViewModelFactory;
    }

    /**
     * Assigning the field from this class means liveTVChannelsManagerViewModel must be visible
     * within this package, so making it private would break compilation here.
     */
    public static void setSourceProvider(LiveStreamChannelsFragment instance,
                                         ChannelsSyncManager liveTvChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTvChannelsManagerViewModel;
    }

    public static void setPresenterProvider(
                    LiveStreamChannelsFragment instance,
                    ViewModelFactory<PlayerStateViewModel>
                    playerViewModelFactory) {
        instance.playerViewModelFactory = playerViewModelFactory;
    }
}
