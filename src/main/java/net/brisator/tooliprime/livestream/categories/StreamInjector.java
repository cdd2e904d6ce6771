package net.brisator.tooliprime.livestream.categories;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;

/**
 * Field injection for {@link LiveStreamCategoriesFragment}.
 */
public final class StreamInjector {

    /**
     * Writes liveStreamChannelsViewModelFactory directly and replaces any earlier value; the
     * argument is stored as given, with no null check.
     */
    public static void setChannelProvider(
                    LiveStreamCategoriesFragment instance,
                    ViewModelFactory<CategoryChannelViewModel>
                    liveStreamChannelsViewModelFactory) {
        instance.liveStreamChannelsViewModelFactory = liveStreamChannelsViewModelFactory;
    }

    /**
     * Assigns liveTVChannelsManagerViewModel only, so the two setters can run in either order.
     */
    public static void setSourceProvider(LiveStreamCategoriesFragment instance, ChannelsSyncManager liveTvChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTvChannelsManagerViewModel;
    }
}
