/*
 * Builds a BillingInteractor around a BillingRepository. get asks walletRepositoryProvider for a
 * repository, and the static provideWalletManager wraps it in a new interactor, so nothing is
 * cached between calls.
 */
package net.brisator.toolidependency.wallet.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.repository.BillingRepository;

public final class WalletManagerFactory implements Factory<BillingInteractor> {
    private final Provider<BillingRepository> walletRepositoryProvider;

    @Override
    public BillingInteractor get() {
        return provideWalletManager();
    }

    public WalletManagerFactory(Provider<BillingRepository> walletRepositoryProvider) {
        this.walletRepositoryProvider = walletRepositoryProvider;
    }

    public BillingInteractor provideWalletManager() {
        return provideWalletManager(walletRepositoryProvider.get());
    }

    public static WalletManagerFactory create(Provider<BillingRepository> walletRepositoryProvider) {
        return new WalletManagerFactory(walletRepositoryProvider);
    }

    /**
     * Entry point for callers that already hold a BillingRepository and need no provider.
     */
    public static BillingInteractor provideWalletManager(BillingRepository repository) {
        return new BillingInteractor(repository);
    }
}
