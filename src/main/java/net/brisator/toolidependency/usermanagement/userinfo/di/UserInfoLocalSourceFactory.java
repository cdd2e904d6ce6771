/*
 * Supplies a UserInfoLocalSource for injection by taking a UserInfoRepositoryImpl from its
 * provider and passing it to the module's provideLocalUserInfoRepository. Its input type matches
 * what UserInfoDaoFactory produces, so that factory can back daoProvider.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoRepositoryImpl;
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource;

public final class UserInfoLocalSourceFactory implements Factory<UserInfoLocalSource> {
    private final UserInfoModule module;

    private final Provider<UserInfoRepositoryImpl> daoProvider;

    public UserInfoLocalSourceFactory(UserInfoModule module, Provider<UserInfoRepositoryImpl> daoProvider) {
        this.module = module;
        this.daoProvider = daoProvider;
    }

    /**
     * The implementation object is obtained first and then passed to the module; get() repeats
     * both steps on each call.
     */
    @Override
    public UserInfoLocalSource get() {
        return provideLocalSource(module, daoProvider.get());
    }

    public static UserInfoLocalSourceFactory create(UserInfoModule module, Provider<UserInfoRepositoryImpl> daoProvider) {
        return new UserInfoLocalSourceFactory(module, daoProvider);
    }


    /**
     * Returns the module's result typed as the UserInfoLocalSource interface; a null result throws
     * NullPointerException.
     */
    public static UserInfoLocalSource provideLocalSource(UserInfoModule instance, UserInfoRepositoryImpl repositoryImpl) {
        return Preconditions.checkNotNull(instance
                .provideLocalUserInfoRepository(repositoryImpl));
    }
}
