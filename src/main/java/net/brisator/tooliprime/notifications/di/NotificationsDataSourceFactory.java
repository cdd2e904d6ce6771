/*
 * Dagger factory that supplies the NotificationsDao by asking NotificationsModule to derive it
 * from the TooliDatabase. get leads to createDataSource, which fetches the database from its
 * provider each time and passes it to the static provideDataSource. Nothing is cached here, so
 * every call reaches the module again. The static create(module, provider) only wraps its
 * arguments in a new factory and builds no DAO.
 */
package net.brisator.tooliprime.notifications.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDao;

public final class NotificationsDataSourceFactory implements Factory {
    private final NotificationsModule module;

    private final Provider<TooliDatabase> databaseProvider;

    public NotificationsDataSourceFactory(NotificationsModule module,
                                          Provider<TooliDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Returns Object because Factory is raw here; createDataSource returns the same value typed as
     * NotificationsDao.
     */
    @Override
    public Object get() {
        return createDataSource();
    }

    public NotificationsDao createDataSource() {
        return provideDataSource(module, databaseProvider.get());
    }

    public static NotificationsDataSourceFactory create(NotificationsModule module,
                                                               Provider<TooliDatabase> databaseProvider) {
        return new NotificationsDataSourceFactory(module, databaseProvider);
    }

    /**
     * Static form for callers that already hold the database. The DAO goes through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static NotificationsDao provideDataSource(NotificationsModule module,
                                                     TooliDatabase database) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationDao(database));
    }
}
