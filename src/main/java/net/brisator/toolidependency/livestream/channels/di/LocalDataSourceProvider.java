/*
 * Supplies the local LiveTVRepository by passing a TooliDatabase from its provider to
 * ChannelsModule.provideLocalChannelsDataSource. The database is requested only when get runs, and
 * every get repeats the lookup and the module call, with no result kept here.
 */
package net.brisator.toolidependency.livestream.channels.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.livestream.channels.data.source.local.LiveTVRepository;

public final class LocalDataSourceProvider implements Factory<LiveTVRepository> {
  private final ChannelsModule channelsFactory;

  private final Provider<TooliDatabase> databaseProvider;

  public LocalDataSourceProvider(ChannelsModule channelsFactory,
      Provider<TooliDatabase> databaseProvider) {
    this.channelsFactory = channelsFactory;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Fetches the database first, then delegates to newInstance for construction and the null check.
   */
  @Override
  public LiveTVRepository get() {
    return newInstance(channelsFactory, databaseProvider.get());
  }

  public static LocalDataSourceProvider create(ChannelsModule channelsFactory,
      Provider<TooliDatabase> databaseProvider) {
    return new LocalDataSourceProvider(channelsFactory, databaseProvider);
  }

  /**
   * If provideLocalChannelsDataSource returns null, checkNotNullFromProvides throws a
   * NullPointerException.
   */
  public static LiveTVRepository newInstance(ChannelsModule channelsFactory,
      TooliDatabase databaseProvider) {
    return Preconditions.checkNotNullFromProvides(channelsFactory.provideLocalChannelsDataSource(databaseProvider));
  }
}
