/*
 * Supplies a UserInfoRepositoryImpl for injection: get() takes a TooliDatabase from its provider
 * and hands it to the module's provideUserInfoLocalDataSource. The static provideDao does the call
 * and the null check, so it also works without a factory instance.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.core.db.TooliDatabase;
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoRepositoryImpl;

public final class UserInfoDaoFactory implements Factory<UserInfoRepositoryImpl> {
    private final UserInfoModule module;

    private final Provider<TooliDatabase> databaseProvider;

    public UserInfoDaoFactory(UserInfoModule module, Provider<TooliDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    /**
     * The database is fetched on every call, before the module method runs, so a failure in the
     * database provider surfaces here.
     */
    @Override
    public UserInfoRepositoryImpl get() {
        return provideDao(module, databaseProvider.get());
    }

    public static UserInfoDaoFactory create(UserInfoModule module, Provider<TooliDatabase> databaseProvider) {
        return new UserInfoDaoFactory(module, databaseProvider);
    }


    /**
     * A null from the module ends in NullPointerException from checkNotNull.
     */
    public static UserInfoRepositoryImpl provideDao(UserInfoModule instance, TooliDatabase database) {
        return Preconditions.checkNotNull(instance.provideUserInfoLocalDataSource(database));
    }
}
