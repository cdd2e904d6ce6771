/*
 * Builds a LiveTVChannelGenresUseCase from a LiveTVChannelsRepository and a UserPreferences, each
 * taken from its provider at call time. No module method is involved and nothing is cached, so
 * repeated get calls return distinct use case instances.
 */
package net.brisator.toolidependency.livestream.channels.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelMapperProvider implements Factory<LiveTVChannelGenresUseCase> {
  private final Provider<LiveTVChannelsRepository> channelProvider;

  private final Provider<UserPreferences> signInProvider;

  public ChannelMapperProvider(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    this.channelProvider = channelProvider;
    this.signInProvider = signInProvider;
  }

  /**
   * Both dependencies are resolved on every call, in repository-then-preferences order.
   */
  @Override
  public LiveTVChannelGenresUseCase get() {
    return newInstance(channelProvider.get(), signInProvider.get());
  }

  public static ChannelMapperProvider create(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    return new ChannelMapperProvider(channelProvider, signInProvider);
  }

  /**
   * Direct constructor call, usable without a factory instance. There is no null check because the
   * constructor cannot return null.
   */
  public static LiveTVChannelGenresUseCase newInstance(LiveTVChannelsRepository channelProvider,
      UserPreferences signInProvider) {
    return new LiveTVChannelGenresUseCase(channelProvider, signInProvider);
  }
}
