/*
 * Turns a WalletService provider into BalanceRemoteDataSource objects. get() delegates to
 * createInstance(), which asks the provider for a service and hands it to newInstance, so each
 * call builds a new data source.
 */
package net.brisator.toolidependency.wallet.balance.data.datasource.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.balance.data.datasource.remote.service.WalletService;

public final class BalanceRemoteSourceFactory implements Factory {
    private final Provider<WalletService> walletServiceProvider;

    public BalanceRemoteSourceFactory(Provider<WalletService> walletServiceProvider) {
        this.walletServiceProvider = walletServiceProvider;
    }

    /**
     * The result is the BalanceRemoteDataSource from createInstance(). It is typed as Object
     * because Factory is implemented here without a type argument.
     */
    @Override
    public Object get() {
        return createInstance();
    }

    public BalanceRemoteDataSource createInstance() {
        return newInstance(walletServiceProvider.get());
    }

    public static BalanceRemoteSourceFactory create(Provider<WalletService> walletServiceProvider) {
        return new BalanceRemoteSourceFactory(walletServiceProvider);
    }

    public static BalanceRemoteDataSource newInstance(WalletService walletService) {
        return new BalanceRemoteDataSource(walletService);
    }
}
