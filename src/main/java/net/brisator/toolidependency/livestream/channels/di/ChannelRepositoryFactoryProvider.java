/*
 * Supplies the FavoritesRepository binding by taking a FavoriteChannelsRepositoryImpl from its
 * provider and passing it to ChannelsModule.bindFavoritesRepository, which returns it as the
 * interface type. Nothing is stored between calls, so each get resolves the implementation and
 * invokes the module again.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.data.repository.FavoriteChannelsRepositoryImpl;
import net.brisator.toolidependency.livestream.channels.repository.FavoritesRepository;

public final class ChannelRepositoryFactoryProvider implements Factory<FavoritesRepository> {
  private final ChannelsModule channelsFactory;

  /**
   * Holds a provider rather than an instance, so the implementation is created or looked up only
   * when get runs.
   */
  private final Provider<FavoriteChannelsRepositoryImpl> channelDataProvider;

  public ChannelRepositoryFactoryProvider(ChannelsModule channelsFactory,
      Provider<FavoriteChannelsRepositoryImpl> channelDataProvider) {
    this.channelsFactory = channelsFactory;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public FavoritesRepository get() {
    return newInstance(channelsFactory, channelDataProvider.get());
  }

  public static ChannelRepositoryFactoryProvider create(ChannelsModule channelsFactory,
      Provider<FavoriteChannelsRepositoryImpl> channelDataProvider) {
    return new ChannelRepositoryFactoryProvider(channelsFactory, channelDataProvider);
  }

  /**
   * Static entry point that lets a caller with an implementation in hand skip the provider. A null
   * result from the module method raises a NullPointerException.
   */
  public static FavoritesRepository newInstance(ChannelsModule channelsFactory,
      FavoriteChannelsRepositoryImpl channelDataProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.bindFavoritesRepository(channelDataProvider));
  }
}
