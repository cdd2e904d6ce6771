/*
 * Static setters that inject dependencies into LiveStreamPlayerFragment fields from this package.
 * Most of them store view-model factories, while three store ready objects: the player controller,
 * the volume monitor and the channel sync manager. Each setter assigns one field with no null
 * check. The setters share no state and can run in any order.
 */
package net.brisator.tooliprime.livestream.player.view;

import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel;
import net.brisator.toolidependency.analytics.tracking.AnalyticsTracker;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.chat.factories.ChatViewModel;
import net.brisator.toolidependency.core.common.VolumeMonitor;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.livestream.player.tvwatchinghours.usecase.TVWatchingTimeViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.base.presentation.view.custom.ExoPlayerController;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel;
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerViewModel;
import net.brisator.tooliprime.livestream.settings.StreamSettingsViewModel;
import net.brisator.tooliprime.livestream.settings.StreamViewModel;

public final class LivestreamViewBinder {
  /**
   * Stores the ExoPlayerController instance directly rather than a factory for it.
   */
  public static void setTooliPlayer(LiveStreamPlayerFragment fragment, ExoPlayerController tooliPlayer) {
    fragment.tooliPlayer = tooliPlayer;
  }

  /**
   * Stores the factory used to build ChannelInfoPresenter.
   */
  public static void setChannelInfoViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<ChannelInfoPresenter> channelInfoViewModelFactory) {
    fragment.channelInfoViewModelFactory = channelInfoViewModelFactory;
  }

  public static void setChatViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<ChatViewModel> chatViewModelFactory) {
    fragment.chatViewModelFactory = chatViewModelFactory;
  }

  /**
   * The PlayerStateViewModel factory goes into playerViewModelFactory.
   */
  public static void setPlayerViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<PlayerStateViewModel> playerViewModelFactory) {
    fragment.playerViewModelFactory = playerViewModelFactory;
  }

  public static void setUserInfoViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
    fragment.userInfoViewModelFactory = userInfoViewModelFactory;
  }

  /**
   * A VolumeMonitor instance is stored in the muteChangeListener field.
   */
  public static void setMuteChangeListener(LiveStreamPlayerFragment fragment,
      VolumeMonitor muteChangeListener) {
    fragment.muteChangeListener = muteChangeListener;
  }

  /**
   * Stores a ChannelsSyncManager instance, not a factory, in the field
   * liveTVChannelsManagerViewModel.
   */
  public static void setLiveTVChannelsManager(LiveStreamPlayerFragment fragment,
      ChannelsSyncManager liveTVChannelsManagerViewModel) {
    fragment.liveTVChannelsManagerViewModel = liveTVChannelsManagerViewModel;
  }

  /**
   * The StreamSettingsViewModel factory is stored in channelSettingsViewModelFactory.
   */
  public static void setChannelSettingsViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<StreamSettingsViewModel> channelSettingsViewModelFactory) {
    fragment.channelSettingsViewModelFactory = channelSettingsViewModelFactory;
  }

  /**
   * The StreamViewModel factory is stored in channelInfoStateViewModelFactory, which is separate
   * from the ChannelInfoPresenter factory above.
   */
  public static void setChannelInfoStateViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<StreamViewModel> channelInfoStateViewModelFactory) {
    fragment.channelInfoStateViewModelFactory = channelInfoStateViewModelFactory;
  }

  /**
   * The field streamEventsViewModelFactory holds a ViewModelFactory typed on AnalyticsTracker.
   */
  public static void setStreamEventsViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<AnalyticsTracker> streamEventsViewModelFactory) {
    fragment.streamEventsViewModelFactory = streamEventsViewModelFactory;
  }

  /**
   * Stores the factory used to build AccountViewModel.
   */
  public static void setAccountViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<AccountViewModel> accountViewModelFactory) {
    fragment.accountViewModelFactory = accountViewModelFactory;
  }

  /**
   * Stores the factory used to build TVWatchingTimeViewModel.
   */
  public static void setTvWatchingTimeViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<TVWatchingTimeViewModel> tvWatchingTimeViewModelFactory) {
    fragment.tvWatchingTimeViewModelFactory = tvWatchingTimeViewModelFactory;
  }

  /**
   * The PlayerViewModel factory goes into liveStreamPlayerErrorsViewModelFactory, which is a
   * different field from the PlayerStateViewModel factory.
   */
  public static void setLiveStreamPlayerErrorsViewModelFactory(LiveStreamPlayerFragment fragment,
      ViewModelFactory<PlayerViewModel> liveStreamPlayerErrorsViewModelFactory) {
    fragment.liveStreamPlayerErrorsViewModelFactory = liveStreamPlayerErrorsViewModelFactory;
  }
}
