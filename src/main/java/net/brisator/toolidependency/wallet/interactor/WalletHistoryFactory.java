/*
 * Builds a WalletTransactionsInteractor from a WalletTransactionsRepository and UserPreferences.
 * get reads walletStoreProvider and then signinRepositoryProvider, and provideWalletHistory passes
 * the two into a new interactor. Every call returns a distinct object, while the dependencies are
 * whatever the providers return.
 */
package net.brisator.toolidependency.wallet.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository;

public final class WalletHistoryFactory implements Factory<WalletTransactionsInteractor> {
    private final Provider<WalletTransactionsRepository> walletStoreProvider;
    private final Provider<UserPreferences> signinRepositoryProvider;

    @Override
    public WalletTransactionsInteractor get() {
        return provideWalletHistory();
    }

    /**
     * Only stores the providers. Neither is called until get or provideWalletHistory runs, so they
     * can be wired before their own dependencies exist.
     */
    public WalletHistoryFactory(Provider<WalletTransactionsRepository> walletStoreProvider, Provider<UserPreferences> signinRepositoryProvider) {
        this.walletStoreProvider = walletStoreProvider;
        this.signinRepositoryProvider = signinRepositoryProvider;
    }

    public WalletTransactionsInteractor provideWalletHistory() {
        return provideWalletHistory(walletStoreProvider.get(), signinRepositoryProvider.get());
    }

    public static WalletHistoryFactory create(Provider<WalletTransactionsRepository> walletStoreProvider, Provider<UserPreferences> signinRepositoryProvider) {
        return new WalletHistoryFactory(walletStoreProvider, signinRepositoryProvider);
    }

    /**
     * Performs no null check; a null argument is passed into the constructor as is.
     */
    public static WalletTransactionsInteractor provideWalletHistory(WalletTransactionsRepository store, UserPreferences signinRepository) {
        return new WalletTransactionsInteractor(store, signinRepository);
    }
}
