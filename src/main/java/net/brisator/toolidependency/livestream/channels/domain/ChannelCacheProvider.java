/*
 * Builds a LiveTVChannelsUseCaseBase directly through its constructor, with no module involved. On
 * each get it pulls a LiveTVChannelsRepository and a UserPreferences from the two providers, so
 * every request yields a new use case object.
 */
package net.brisator.toolidependency.livestream.channels.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelCacheProvider implements Factory<LiveTVChannelsUseCaseBase> {
  private final Provider<LiveTVChannelsRepository> channelProvider;

  private final Provider<UserPreferences> signInProvider;

  public ChannelCacheProvider(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    this.channelProvider = channelProvider;
    this.signInProvider = signInProvider;
  }

  /**
   * The repository is resolved before UserPreferences, matching the constructor's parameter order.
   */
  @Override
  public LiveTVChannelsUseCaseBase get() {
    return newInstance(channelProvider.get(), signInProvider.get());
  }

  public static ChannelCacheProvider create(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    return new ChannelCacheProvider(channelProvider, signInProvider);
  }

  /**
   * Calls the constructor directly, so no null check is needed, because new never yields null.
   */
  public static LiveTVChannelsUseCaseBase newInstance(LiveTVChannelsRepository channelProvider,
      UserPreferences signInProvider) {
    return new LiveTVChannelsUseCaseBase(channelProvider, signInProvider);
  }
}
