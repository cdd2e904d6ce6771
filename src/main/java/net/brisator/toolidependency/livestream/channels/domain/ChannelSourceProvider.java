/*
 * Builds a LiveTVChannelsBouquetsUseCase from a LiveTVChannelsRepository and a UserPreferences
 * obtained from its providers. Construction goes straight through the use case constructor, with
 * no module call, and each get produces a new instance rather than reusing an earlier one.
 */
package net.brisator.toolidependency.livestream.channels.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelSourceProvider implements Factory<LiveTVChannelsBouquetsUseCase> {
  private final Provider<LiveTVChannelsRepository> channelProvider;

  private final Provider<UserPreferences> signInProvider;

  public ChannelSourceProvider(Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    this.channelProvider = channelProvider;
    this.signInProvider = signInProvider;
  }

  /**
   * Providers are queried lazily here, so missing bindings only fail when a use case is actually
   * requested.
   */
  @Override
  public LiveTVChannelsBouquetsUseCase get() {
    return newInstance(channelProvider.get(), signInProvider.get());
  }

  public static ChannelSourceProvider create(
      Provider<LiveTVChannelsRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    return new ChannelSourceProvider(channelProvider, signInProvider);
  }

  /**
   * The argument order must match the LiveTVChannelsBouquetsUseCase constructor: repository first,
   * then preferences.
   */
  public static LiveTVChannelsBouquetsUseCase newInstance(LiveTVChannelsRepository channelProvider,
      UserPreferences signInProvider) {
    return new LiveTVChannelsBouquetsUseCase(channelProvider, signInProvider);
  }
}
