/*
 * Supplies a UserInfoRemoteSource for injection by combining a RemoteUserInfoDataSource and a
 * UserInfoDao, each from its own provider, through the module's provideRemoteUserInfoRepository.
 * The DAO input type matches what UserInfoDatabaseSourceFactory produces. The result type is one
 * of the inputs UserInfoUseCaseFactory needs.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao;
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.RemoteUserInfoDataSource;
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoRemoteSource;

public final class UserInfoRepositoryFactory implements Factory<UserInfoRemoteSource> {
    private final UserInfoModule module;

    /**
     * Provider of the remote data source input; get() reads it first.
     */
    private final Provider<RemoteUserInfoDataSource> remoteSourceProvider;

    /**
     * Provider of the DAO input; get() reads it second.
     */
    private final Provider<UserInfoDao> databaseSourceProvider;

    public UserInfoRepositoryFactory(UserInfoModule module,
                                     Provider<RemoteUserInfoDataSource> remoteSourceProvider,
                                     Provider<UserInfoDao> databaseSourceProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
        this.databaseSourceProvider = databaseSourceProvider;
    }

    /**
     * Java evaluates arguments left to right, so the remote source is obtained before the DAO. If
     * the remote provider throws, the DAO provider is never called.
     */
    @Override
    public UserInfoRemoteSource get() {
        return provideRepository(module, remoteSourceProvider.get(), databaseSourceProvider.get());
    }

    public static UserInfoRepositoryFactory create(UserInfoModule module,
                                                   Provider<RemoteUserInfoDataSource> remoteSourceProvider,
                                                   Provider<UserInfoDao> databaseSourceProvider) {
        return new UserInfoRepositoryFactory(module, remoteSourceProvider, databaseSourceProvider);
    }


    /**
     * Parameter order must match the module method: remote source first, DAO second. A null result
     * throws NullPointerException from checkNotNull.
     */
    public static UserInfoRemoteSource provideRepository(UserInfoModule instance,
                                                         RemoteUserInfoDataSource remoteSource,
                                                         UserInfoDao databaseSource) {
        return Preconditions.checkNotNull(instance.provideRemoteUserInfoRepository(remoteSource, databaseSource));
    }
}
