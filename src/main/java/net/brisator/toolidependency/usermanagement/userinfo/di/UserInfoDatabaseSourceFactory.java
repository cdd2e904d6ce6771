/*
 * Supplies a UserInfoDao for injection by passing a TooliDatabase from its provider into the
 * module's provideUserInfoDao. It has the same shape as the other factories in this package: a
 * stored module plus provider, get() delegating to a static method, and create() as a plain
 * constructor call.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao;

public final class UserInfoDatabaseSourceFactory implements Factory<UserInfoDao> {
    private final UserInfoModule module;

    private final Provider<TooliDatabase> databaseProvider;

    public UserInfoDatabaseSourceFactory(UserInfoModule module, Provider<TooliDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No result is kept between calls; each get() repeats the database lookup and the module call.
     */
    @Override
    public UserInfoDao get() {
        return provideDatabaseSource(module, databaseProvider.get());
    }

    public static UserInfoDatabaseSourceFactory create(UserInfoModule module, Provider<TooliDatabase> databaseProvider) {
        return new UserInfoDatabaseSourceFactory(module, databaseProvider);
    }


    /**
     * checkNotNull turns a null DAO from the module into an immediate NullPointerException.
     */
    public static UserInfoDao provideDatabaseSource(UserInfoModule instance, TooliDatabase database) {
        return Preconditions.checkNotNull(instance
                .provideUserInfoDao(database));
    }
}
