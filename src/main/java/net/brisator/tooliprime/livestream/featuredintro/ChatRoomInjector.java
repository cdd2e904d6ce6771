package net.brisator.tooliprime.livestream.featuredintro;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel;

/**
 * Field injection for {@link FeaturedIntroFragment}.
 */
public final class ChatRoomInjector {

    /**
     * This is the only dependency set here; the reference goes straight into
     * homeIntroViewModelFactory, with no null check.
     */
    public static void setSourceProvider(
                    FeaturedIntroFragment
                    instance,
                    ViewModelFactory<DiscoveryChannelViewModel>
                    homeIntroViewModelFactory) {
        instance.homeIntroViewModelFactory =
                homeIntroViewModelFactory;
    }
}
