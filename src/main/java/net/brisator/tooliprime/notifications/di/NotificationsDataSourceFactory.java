package net.brisator.tooliprime.notifications.di;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.notifications.data.source.local.dao.NotificationsDao;

public final class NotificationsDataSourceFactory implements c_2 {
    private final NotificationsModule module;

    private final a_2<TooliDatabase> databaseProvider;

    public NotificationsDataSourceFactory(NotificationsModule module,
                                          a_2<TooliDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        return createDataSource();
    }

    /**
     * The database is fetched from its provider on each call, then passed to module to obtain the
     * DAO. No DAO is kept between calls.
     */
    public NotificationsDao createDataSource() {
        return provideDataSource(module, databaseProvider.get());
    }

    public static NotificationsDataSourceFactory create(NotificationsModule module,
                                                               a_2<TooliDatabase> databaseProvider) {
        return new NotificationsDataSourceFactory(module, databaseProvider);
    }

    /**
     * Static form for callers that already hold the database. The DAO goes through f_2.b before it
     * is returned.
     */
    public static NotificationsDao provideDataSource(NotificationsModule module,
                                                     TooliDatabase database) {
        return f_2.b(module.provideNotificationDao(database));
    }
}
