/*
 * Builds WalletTransactionsRepository objects from a WalletTransactionsAPI. get() goes through
 * createInstance(), which reads the provider once and hands the API to newInstance, where a
 * WalletTransactionsRepositoryImpl is constructed; nothing is cached, so every call returns a new
 * repository.
 */
package net.brisator.toolidependency.wallet.data.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.data.source.remote.WalletTransactionsAPI;
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository;

public final class WalletTransactionsApiFactory implements Factory {
    private final Provider<WalletTransactionsAPI> transactionsApiProvider;

    public WalletTransactionsApiFactory(Provider<WalletTransactionsAPI> transactionsApiProvider) {
        this.transactionsApiProvider = transactionsApiProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public WalletTransactionsRepository createInstance() {
        return newInstance(transactionsApiProvider.get());
    }

    public static WalletTransactionsApiFactory create(Provider<WalletTransactionsAPI> transactionsApiProvider) {
        return new WalletTransactionsApiFactory(transactionsApiProvider);
    }

    /**
     * Static so that a repository can be built from an API object without creating the factory.
     * The parameter is named walletService but holds the WalletTransactionsAPI.
     */
    public static WalletTransactionsRepository newInstance(WalletTransactionsAPI walletService) {
        return new WalletTransactionsRepositoryImpl(walletService);
    }
}
