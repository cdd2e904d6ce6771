/*
 * Supplies a LiveTVChannelBouquetsApiService to Dagger by passing the current UserPreferences to
 * ChannelsModule.provideBouquetsApi. It can be built with create or the constructor, and each get
 * call fetches UserPreferences from its provider and runs the module method again, so nothing is
 * cached here.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.data.source.remote.network.LiveTVChannelBouquetsApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class BouquetsApiServiceProvider implements Factory<LiveTVChannelBouquetsApiService> {
  private final ChannelsModule channelsFactory;

  private final Provider<UserPreferences> signInProvider;

  public BouquetsApiServiceProvider(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    this.channelsFactory = channelsFactory;
    this.signInProvider = signInProvider;
  }

  /**
   * Delegates to newInstance so both the injected path and direct callers share one construction
   * and null check.
   */
  @Override
  public LiveTVChannelBouquetsApiService get() {
    return newInstance(channelsFactory, signInProvider.get());
  }

  public static BouquetsApiServiceProvider create(ChannelsModule channelsFactory,
      Provider<UserPreferences> signInProvider) {
    return new BouquetsApiServiceProvider(channelsFactory, signInProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if provideBouquetsApi returns null, so
   * a null service never reaches an injection site.
   */
  public static LiveTVChannelBouquetsApiService newInstance(ChannelsModule channelsFactory,
      UserPreferences signInProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.provideBouquetsApi(signInProvider));
  }
}
