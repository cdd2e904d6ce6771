/*
 * Supplies a LiveTVChannelFavoritesApiService through ChannelsModule.provideFavoritesApi, which
 * receives the UserPreferences obtained from signInProvider. The module instance is fixed at
 * construction, while UserPreferences is fetched fresh on each get, so every request produces a
 * new module call.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelFavoritesApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class FavoritesApiServiceProvider implements Factory<LiveTVChannelFavoritesApiService> {
  private final ChannelsModule channelsFactory;

  private final Provider<UserPreferences> signInProvider;

  public FavoritesApiServiceProvider(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    this.channelsFactory = channelsFactory;
    this.signInProvider = signInProvider;
  }

  /**
   * Same flow as newInstance, with the preferences pulled from the provider first.
   */
  @Override
  public LiveTVChannelFavoritesApiService get() {
    return newInstance(channelsFactory, signInProvider.get());
  }

  public static FavoritesApiServiceProvider create(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    return new FavoritesApiServiceProvider(channelsFactory, signInProvider);
  }

  /**
   * Can be called directly with a UserPreferences instance. A null service from
   * provideFavoritesApi raises a NullPointerException.
   */
  public static LiveTVChannelFavoritesApiService newInstance(ChannelsModule channelsFactory,
      UserPreferences signInProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.provideFavoritesApi(signInProvider));
  }
}
