/*
 * Supplies BillingRepository instances. createInstance() takes an InAppPurchaseDataSource from the
 * provider, and the static create wraps it in a new BillingRepositoryImpl, so callers see only the
 * BillingRepository type and each get() builds a fresh one.
 */
package net.brisator.toolidependency.wallet.data.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.data.source.InAppPurchaseDataSource;
import net.brisator.toolidependency.wallet.repository.BillingRepository;

public final class WalletSourceFactory implements Factory {
    private final Provider<InAppPurchaseDataSource> walletSourceProvider;

    public WalletSourceFactory(Provider<InAppPurchaseDataSource> walletSourceProvider) {
        this.walletSourceProvider = walletSourceProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public BillingRepository createInstance() {
        return create(walletSourceProvider.get());
    }

    public static WalletSourceFactory create(Provider<InAppPurchaseDataSource> walletSourceProvider) {
        return new WalletSourceFactory(walletSourceProvider);
    }

    /**
     * Returning the BillingRepository type keeps the concrete BillingRepositoryImpl out of
     * callers' signatures.
     */
    public static BillingRepository create(InAppPurchaseDataSource dataSource) {
        return new BillingRepositoryImpl(dataSource);
    }
}
