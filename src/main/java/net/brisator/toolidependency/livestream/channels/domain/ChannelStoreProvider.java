/*
 * Builds a LiveTvChannelsInteractor by passing a LiveTVChannelsRepository and a UserPreferences,
 * each resolved from its provider, to the interactor's constructor. No state is kept between
 * calls, so each get yields a separate interactor built from whatever the providers return at that
 * moment.
 */
package net.brisator.toolidependency.livestream.channels.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelStoreProvider implements Factory<LiveTvChannelsInteractor> {
  private final Provider<LiveTVChannelsRepository> channelProvider;

  private final Provider<UserPreferences> signInProvider;

  public ChannelStoreProvider(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    this.channelProvider = channelProvider;
    this.signInProvider = signInProvider;
  }

  /**
   * Delegates to newInstance after resolving both dependencies.
   */
  @Override
  public LiveTvChannelsInteractor get() {
    return newInstance(channelProvider.get(), signInProvider.get());
  }

  public static ChannelStoreProvider create(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    return new ChannelStoreProvider(channelProvider, signInProvider);
  }

  /**
   * The constructor is called directly, so there is no null check on the result, unlike the
   * factories that go through ChannelsModule.
   */
  public static LiveTvChannelsInteractor newInstance(LiveTVChannelsRepository channelProvider,
      UserPreferences signInProvider) {
    return new LiveTvChannelsInteractor(channelProvider, signInProvider);
  }
}
