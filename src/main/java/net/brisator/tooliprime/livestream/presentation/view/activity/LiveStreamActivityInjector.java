/*
 * Static setters that place dependencies into a LiveStreamActivity by writing its fields directly,
 * so those fields must be visible from this package. Each method writes one distinct field and
 * returns nothing, so the calls are independent and may run in any order. Repeating a call
 * overwrites the earlier value, and a null argument is stored without a check.
 */
package net.brisator.tooliprime.livestream.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;

public final class LiveStreamActivityInjector {
    /**
     * Stores the factory, not a presenter; no ChannelInfoPresenter is built here.
     */
    public static void injectChannelInfo(LiveStreamActivity instance, ViewModelFactory<ChannelInfoPresenter> channelInfoViewModelFactory) {
        instance.channelInfoViewModelFactory = channelInfoViewModelFactory;
    }

    public static void injectUserInfo(LiveStreamActivity instance, UserInfoViewModel userInfoViewModel) {
        instance.userInfoViewModel = userInfoViewModel;
    }

    public static void injectStreamPresenter(LiveStreamActivity instance, ViewModelFactory<PlayerStateViewModel> playerViewModelFactory) {
        instance.playerViewModelFactory = playerViewModelFactory;
    }

    public static void injectChannels(LiveStreamActivity instance, ChannelsSyncManager liveTVChannelsManagerViewModel) {
        instance.liveTVChannelsManagerViewModel = liveTVChannelsManagerViewModel;
    }
}
