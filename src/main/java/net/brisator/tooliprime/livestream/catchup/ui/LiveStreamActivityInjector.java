/*
 * Static setters for every injected field of ChannelInfoFragment: twelve ViewModelFactory
 * instances, plus the two cast objects and the ChannelsSyncManager. Each method is one independent
 * assignment, so calls can come in any order and a repeat replaces the value. Field names often
 * differ from the type they hold, so find a field by its type here before changing it.
 */
package net.brisator.tooliprime.livestream.catchup.ui;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons;
import net.brisator.tooliprime.livestream.settings.StreamIconResolver;
import net.brisator.tooliprime.livestream.settings.StreamSettingsViewModel;
import net.brisator.tooliprime.livestream.settings.StreamViewModel;
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerViewModel;

public final class LiveStreamActivityInjector {
    public static void injectChannelInfo(ChannelInfoFragment fragment, ViewModelFactory<ChannelInfoPresenter> channelInfoViewModelFactory) {
        fragment.channelInfoViewModelFactory = channelInfoViewModelFactory;
    }

    /**
     * Stores a factory for StreamIconResolver, the type StreamServiceFactory builds, in the field
     * streamViewModel.
     */
    public static void injectPlayer(ChannelInfoFragment fragment, ViewModelFactory<StreamIconResolver> streamViewModel) {
        fragment.streamViewModel = streamViewModel;
    }

    /**
     * The chat factory goes into chatLiveData; likewise, the UserInfoViewModel factory below goes
     * into userInfoLiveData.
     */
    public static void injectChat(ChannelInfoFragment fragment, ViewModelFactory<ChatViewModel> chatLiveData) {
        fragment.chatLiveData = chatLiveData;
    }

    public static void injectUserInfo(ChannelInfoFragment fragment, ViewModelFactory<UserInfoViewModel> userInfoLiveData) {
        fragment.userInfoLiveData = userInfoLiveData;
    }

    /**
     * The ChatImageViewModel factory is kept in chatMessagesViewModelFactory.
     */
    public static void  injectChatBinder(ChannelInfoFragment fragment, ViewModelFactory<ChatImageViewModel> chatMessagesViewModelFactory) {
        fragment.chatMessagesViewModelFactory = chatMessagesViewModelFactory;
    }

    /**
     * The factory for StreamSettingsViewModel, the type StreamControllerFactory builds, is stored
     * in channelInfoState.
     */
    public static void  injectEpgProvider(ChannelInfoFragment fragment, ViewModelFactory<StreamSettingsViewModel> channelInfoState) {
        fragment.channelInfoState = channelInfoState;
    }

    public static void injectEpgBinder(ChannelInfoFragment fragment, ViewModelFactory<EpgViewModel> epgViewModelFactory) {
        fragment.epgViewModelFactory = epgViewModelFactory;
    }

    /**
     * The PlayerStateViewModel factory is kept in playerViewModelFactory.
     */
    public static void injectChannelRepository(ChannelInfoFragment fragment, ViewModelFactory<PlayerStateViewModel> playerViewModelFactory) {
        fragment.playerViewModelFactory = playerViewModelFactory;
    }

    /**
     * The factory for StreamViewModel, which StreamPresenterFactory builds, is stored in
     * channelInfoStateViewModelFactory; RatioSelectionDialog receives the same factory type under
     * the same field name.
     */
    public static void injectStreamState(ChannelInfoFragment fragment, ViewModelFactory<StreamViewModel> channelInfoStateViewModelFactory) {
        fragment.channelInfoStateViewModelFactory = channelInfoStateViewModelFactory;
    }

    public static void injectAccountPresenter(ChannelInfoFragment fragment, ViewModelFactory<AccountViewModel> accountViewModelFactory) {
        fragment.accountViewModelFactory = accountViewModelFactory;
    }

    /**
     * The PlayerViewModel factory is stored in channelLiveData.
     */
    public static void injectDialogPresenter(ChannelInfoFragment fragment, ViewModelFactory<PlayerViewModel> channelLiveData) {
        fragment.channelLiveData = channelLiveData;
    }

    /**
     * GoogleCastButtons and, below, GoogleCast are of the types GoogleCastButtonsFactory and
     * GoogleCastFactory produce.
     */
    public static void injectCastButtons(ChannelInfoFragment fragment, GoogleCastButtons castButtons) {
        fragment.castButtons = castButtons;
    }

    public static void injectGoogleCast(ChannelInfoFragment fragment, GoogleCast googleCast) {
        fragment.googleCast = googleCast;
    }

    /**
     * The ChannelsSyncManager goes into channelsViewModel, the same field name HomeViewInjector
     * fills on HomeFragment.
     */
    public static void injectChannelsModel(ChannelInfoFragment fragment, ChannelsSyncManager channelsViewModel) {
        fragment.channelsViewModel = channelsViewModel;
    }

    /**
     * A ViewModelFactory typed on AnalyticsTracker is stored in accountLiveData.
     */
    public static void injectSettings(ChannelInfoFragment fragment, ViewModelFactory<AnalyticsTracker> accountLiveData) {
        fragment.accountLiveData = accountLiveData;
    }
}
