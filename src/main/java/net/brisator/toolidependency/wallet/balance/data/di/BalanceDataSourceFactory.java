/*
 * Produces BalanceRepositoryImpl objects. createInstance() fetches a BalanceRemoteDataSource from
 * the stored provider and passes it to the static create, which constructs the repository, so
 * every get() returns a new one.
 */
package net.brisator.toolidependency.wallet.balance.data.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.balance.data.datasource.remote.BalanceRemoteDataSource;

public final class BalanceDataSourceFactory implements Factory {
    private final Provider<BalanceRemoteDataSource> remoteSourceProvider;

    public BalanceDataSourceFactory(Provider<BalanceRemoteDataSource> remoteSourceProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public BalanceRepositoryImpl createInstance() {
        return create(remoteSourceProvider.get());
    }


    public static BalanceDataSourceFactory create(Provider<BalanceRemoteDataSource> remoteSourceProvider) {
        return new BalanceDataSourceFactory(remoteSourceProvider);
    }

    /**
     * This overload of create takes the data source itself rather than a provider, so it can build
     * a repository without a factory instance; Java picks it by argument type.
     */
    public static BalanceRepositoryImpl create(BalanceRemoteDataSource remoteSource) {
        return new BalanceRepositoryImpl(remoteSource);
    }
}
