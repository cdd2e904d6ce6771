/*
 * Supplies the LiveTVChannelsRepository binding by taking a ChannelsRepositoryImpl from its
 * provider and passing it to ChannelsModule.bindLiveTVChannelsRepository. The result is returned
 * under the interface type. Each get asks the provider again and calls the module again, so
 * whether one instance is reused depends on the provider behind channelDataProvider.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.data.repository.ChannelsRepositoryImpl;
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository;

public final class ChannelLocalProvider implements Factory<LiveTVChannelsRepository> {
  private final ChannelsModule channelsFactory;

  private final Provider<ChannelsRepositoryImpl> channelDataProvider;

  public ChannelLocalProvider(ChannelsModule channelsFactory,
      Provider<ChannelsRepositoryImpl> channelDataProvider) {
    this.channelsFactory = channelsFactory;
    this.channelDataProvider = channelDataProvider;
  }

  /**
   * The implementation is resolved first and then handed to the module, so a failure while
   * building ChannelsRepositoryImpl surfaces here.
   */
  @Override
  public LiveTVChannelsRepository get() {
    return newInstance(channelsFactory, channelDataProvider.get());
  }

  public static ChannelLocalProvider create(ChannelsModule channelsFactory,
      Provider<ChannelsRepositoryImpl> channelDataProvider) {
    return new ChannelLocalProvider(channelsFactory, channelDataProvider);
  }

  /**
   * If bindLiveTVChannelsRepository returns null, checkNotNullFromProvides throws a
   * NullPointerException instead of returning it.
   */
  public static LiveTVChannelsRepository newInstance(ChannelsModule channelsFactory,
      ChannelsRepositoryImpl channelDataProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.bindLiveTVChannelsRepository(channelDataProvider));
  }
}
