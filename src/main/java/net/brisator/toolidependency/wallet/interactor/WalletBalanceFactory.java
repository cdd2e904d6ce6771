/*
 * Builds a VerifyPurchaseInteractor from a VerifyPurchaseRepository and UserPreferences. The
 * stored providers are read only on get, the repository first. The static provideWalletBalance
 * passes both straight into the interactor's constructor, giving a new interactor per call.
 */
package net.brisator.toolidependency.wallet.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository;

public final class WalletBalanceFactory implements Factory<VerifyPurchaseInteractor> {
    /**
     * Supplies the VerifyPurchaseRepository that the interactor receives as its remote argument.
     */
    private final Provider<VerifyPurchaseRepository> walletRemoteSourceProvider;
    private final Provider<UserPreferences> signinRepositoryProvider;

    @Override
    public VerifyPurchaseInteractor get() {
        return provideWalletBalance();
    }

    public WalletBalanceFactory(Provider<VerifyPurchaseRepository> walletRemoteSourceProvider, Provider<UserPreferences> signinRepositoryProvider) {
        this.walletRemoteSourceProvider = walletRemoteSourceProvider;
        this.signinRepositoryProvider = signinRepositoryProvider;
    }

    public VerifyPurchaseInteractor provideWalletBalance() {
        return provideWalletBalance(walletRemoteSourceProvider.get(), signinRepositoryProvider.get());
    }

    public static WalletBalanceFactory create(Provider<VerifyPurchaseRepository> walletRemoteSourceProvider, Provider<UserPreferences> signinRepositoryProvider) {
        return new WalletBalanceFactory(walletRemoteSourceProvider, signinRepositoryProvider);
    }

    /**
     * Static form for callers already holding both dependencies. Unlike the module-backed
     * factories, it does no null check, so nulls reach the constructor as given.
     */
    public static VerifyPurchaseInteractor provideWalletBalance(VerifyPurchaseRepository remote, UserPreferences signinRepository) {
        return new VerifyPurchaseInteractor(remote, signinRepository);
    }
}
