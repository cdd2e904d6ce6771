/*
 * Creates BalanceViewModel objects. createInstance() obtains a WalletBalanceUseCase from the
 * stored provider and passes it to the static create, giving a new view model on every get(); the
 * field and parameters called balanceRepository carry that use case.
 */
package net.brisator.toolidependency.wallet.balance.presentation.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.wallet.balance.domain.di.WalletBalanceUseCase;

public final class BalancePresenterFactory implements Factory {
    private final Provider<WalletBalanceUseCase> balanceRepositoryProvider;

    public BalancePresenterFactory(Provider<WalletBalanceUseCase> balanceRepositoryProvider) {
        this.balanceRepositoryProvider = balanceRepositoryProvider;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public BalanceViewModel createInstance() {
        return create(balanceRepositoryProvider.get());
    }

    public static BalancePresenterFactory create(Provider<WalletBalanceUseCase> balanceRepositoryProvider) {
        return new BalancePresenterFactory(balanceRepositoryProvider);
    }

    /**
     * Builds the view model from a use case already in hand, with no provider lookup.
     */
    public static BalanceViewModel create(WalletBalanceUseCase balanceRepository) {
        return new BalanceViewModel(balanceRepository);
    }
}
