/*
 * Dagger factory that wraps the app's TooliDatabase in a ChannelInfoLocalDataSource by calling
 * ChannelInfoModule.provideChannelInfoLocalDataSource. The database is fetched from its provider
 * on every get(), and a null result from the module throws NullPointerException.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelInfoLocalDataSource;

public final class ChannelInfoLocalDataSourceFactory implements Factory<ChannelInfoLocalDataSource> {
    private final ChannelInfoModule module;
    private final Provider<TooliDatabase> databaseProvider;

    public ChannelInfoLocalDataSourceFactory(ChannelInfoModule module, Provider<TooliDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ChannelInfoLocalDataSource get() {
        return provideLocalDataSource(module, databaseProvider.get());
    }

    /**
     * Static shortcut that only stores the module and the provider; nothing is resolved until
     * get() is called.
     */
    public static ChannelInfoLocalDataSourceFactory create(
            ChannelInfoModule module, Provider<TooliDatabase> databaseProvider) {
        return new ChannelInfoLocalDataSourceFactory(module, databaseProvider);
    }

    public static ChannelInfoLocalDataSource provideLocalDataSource(
            ChannelInfoModule instance, TooliDatabase tooliDatabase) {
        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoLocalDataSource(tooliDatabase));
    }
}
