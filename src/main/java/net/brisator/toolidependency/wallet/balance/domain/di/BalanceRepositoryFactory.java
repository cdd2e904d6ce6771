/*
 * Builds WalletBalanceUseCase objects from two providers, one for WalletRepository and one for
 * UserPreferences. On each call createInstance() reads each provider once, in that order, and
 * passes both values to the static create, so each get() yields a new use case.
 */
package net.brisator.toolidependency.wallet.balance.domain.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository;

public final class BalanceRepositoryFactory implements Factory {
    private final Provider<WalletRepository> balanceProvider;
    private final Provider<UserPreferences> userProvider;

    public BalanceRepositoryFactory(Provider<WalletRepository> balanceProvider, Provider<UserPreferences> userProvider) {
        this.balanceProvider = balanceProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public WalletBalanceUseCase createInstance() {
        return create(balanceProvider.get(), userProvider.get());
    }


    /**
     * The second provider, named host here, is stored as userProvider. The argument order must
     * stay repository first and preferences second, matching the constructor.
     */
    public static BalanceRepositoryFactory create(Provider<WalletRepository> balanceProvider, Provider<UserPreferences> host) {
        return new BalanceRepositoryFactory(balanceProvider, host);
    }

    public static WalletBalanceUseCase create(WalletRepository balance, UserPreferences userPreference) {
        return new WalletBalanceUseCase(balance, userPreference);
    }
}
