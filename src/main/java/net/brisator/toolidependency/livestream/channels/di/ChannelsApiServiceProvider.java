/*
 * Supplies a LiveTVChannelsApiService by calling ChannelsModule.provideChannelsApi with the
 * UserPreferences its provider returns. Each get repeats both steps, so a new UserPreferences
 * lookup and a new module call happen on every request unless scoping elsewhere caches them.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelsApiServiceProvider implements Factory<LiveTVChannelsApiService> {
  private final ChannelsModule channelsFactory;

  private final Provider<UserPreferences> signInProvider;

  public ChannelsApiServiceProvider(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    this.channelsFactory = channelsFactory;
    this.signInProvider = signInProvider;
  }

  /**
   * Resolves UserPreferences lazily at call time rather than at construction time.
   */
  @Override
  public LiveTVChannelsApiService get() {
    return newInstance(channelsFactory, signInProvider.get());
  }

  public static ChannelsApiServiceProvider create(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    return new ChannelsApiServiceProvider(channelsFactory, signInProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from provideChannelsApi into an immediate
   * NullPointerException.
   */
  public static LiveTVChannelsApiService newInstance(ChannelsModule channelsFactory,
      UserPreferences signInProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.provideChannelsApi(signInProvider));
  }
}
