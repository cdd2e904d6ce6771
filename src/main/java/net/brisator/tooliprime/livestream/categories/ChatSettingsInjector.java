/*
 * Static setters that fill three fields of a LiveStreamChannelsMainFragment by direct assignment,
 * with no null checks and no reads of the fragment. Two of them match the first two setters for
 * LiveStreamChannelsFragment, so both fragments get a CategoryChannelViewModel factory and a
 * ChannelsSyncManager.
 */
package net.brisator.tooliprime.livestream.categories;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;

/**
 * Field injection for {@link LiveStreamChannelsMainFragment}.
 */
public final class ChatSettingsInjector {

    public static void setChannelProvider(
                    LiveStreamChannelsMainFragment instance,
                    ViewModelFactory<CategoryChannelViewModel>
                    liveStreamChannelsViewModelFactory) {
        instance.liveStreamChannelsViewModelFactory = liveStreamChannelsViewModelFactory;
    }

    public static void setSourceProvider(LiveStreamChannelsMainFragment instance, ChannelsSyncManager liveTVChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTVChannelsManagerViewModel;
    }

    /**
     * Stores a ViewModelFactory of ChatImageViewModel in a field named chatThreadModelFactory, the
     * same field name that InputInjector fills on ChatThreadFragment.
     */
    public static void setSettingsProvider(
                    LiveStreamChannelsMainFragment instance,
                    ViewModelFactory<ChatImageViewModel>
                    chatThreadModelFactory) {
        instance.chatThreadModelFactory = chatThreadModelFactory;
    }
}
