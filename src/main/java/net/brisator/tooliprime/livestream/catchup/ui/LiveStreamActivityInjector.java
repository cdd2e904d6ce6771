package net.brisator.tooliprime.livestream.catchup.ui;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.sync2.ChannelsSyncManager;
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

/**
 * Field setters for ChannelInfoFragment. Method and field names often differ from the injected
 * type, so match calls by parameter type. For example, injectEpgProvider takes a
 * StreamSettingsViewModel factory and injectEpgBinder takes an EpgViewModel factory.
 */
public final class LiveStreamActivityInjector {
    public static void injectChannelInfo(ChannelInfoFragment infoFragment, ViewModelFactory<ChannelInfoPresenter> viewModelFactory) {
        infoFragment.channelInfoViewModelFactory = viewModelFactory;
    }

    /**
     * streamViewModel receives a StreamIconResolver factory, not a StreamViewModel one.
     * StreamViewModel goes to channelInfoStateViewModelFactory instead.
     */
    public static void injectPlayer(ChannelInfoFragment player, ViewModelFactory<StreamIconResolver> viewModel) {
        player.streamViewModel = viewModel;
    }

    public static void injectChat(ChannelInfoFragment liveStream, ViewModelFactory<ChatViewModel> parent) {
        liveStream.chatLiveData = parent;
    }

    public static void injectUserInfo(ChannelInfoFragment infoFragment, ViewModelFactory<UserInfoViewModel> infoSession) {
        infoFragment.userInfoLiveData = infoSession;
    }

    /**
     * The ChatImageViewModel factory is kept apart from the ChatViewModel factory set by
     * injectChat.
     */
    public static void  injectChatBinder(ChannelInfoFragment fragment, ViewModelFactory<ChatImageViewModel> factory) {
        fragment.chatMessagesViewModelFactory = factory;
    }

    public static void  injectEpgProvider(ChannelInfoFragment fragment, ViewModelFactory<StreamSettingsViewModel> settings) {
        fragment.channelInfoState = settings;
    }

    public static void injectEpgBinder(ChannelInfoFragment infoFragment, ViewModelFactory<EpgViewModel> epg) {
        infoFragment.epgViewModelFactory = epg;
    }

    /**
     * playerViewModelFactory holds the PlayerStateViewModel factory. The PlayerViewModel factory
     * goes to channelLiveData through injectDialogPresenter.
     */
    public static void injectChannelRepository(ChannelInfoFragment infoFragment, ViewModelFactory<PlayerStateViewModel> model) {
        infoFragment.playerViewModelFactory = model;
    }

    public static void injectStreamState(ChannelInfoFragment fragment, ViewModelFactory<StreamViewModel> model) {
        fragment.channelInfoStateViewModelFactory = model;
    }

    public static void injectAccountPresenter(ChannelInfoFragment fragment, ViewModelFactory<AccountViewModel> model) {
        fragment.accountViewModelFactory = model;
    }

    public static void injectDialogPresenter(ChannelInfoFragment channelInfoFragment, ViewModelFactory<PlayerViewModel> liveChannel) {
        channelInfoFragment.channelLiveData = liveChannel;
    }

    /**
     * Cast objects arrive as instances, not factories. GoogleCastButtonsFactory builds these
     * buttons from a Context supplied by its own provider.
     */
    public static void injectCastButtons(ChannelInfoFragment liveStream, GoogleCastButtons button) {
        liveStream.castButtons = button;
    }

    /**
     * GoogleCastFactory builds this from a ChannelInfoFragment taken from its provider.
     */
    public static void injectGoogleCast(ChannelInfoFragment liveStream, GoogleCast cast) {
        liveStream.googleCast = cast;
    }

    public static void injectChannelsModel(ChannelInfoFragment liveStream, ChannelsSyncManager model) {
        liveStream.channelsViewModel = model;
    }

    /**
     * accountLiveData holds an AnalyticsTracker factory. The AccountViewModel factory goes to
     * accountViewModelFactory.
     */
    public static void injectSettings(ChannelInfoFragment liveStream, ViewModelFactory<AnalyticsTracker> parent) {
        liveStream.accountLiveData = parent;
    }
}
