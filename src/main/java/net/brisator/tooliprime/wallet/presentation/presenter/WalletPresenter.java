package net.brisator.tooliprime.wallet.presentation.presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter;

public final class WalletPresenter implements Factory {

    private WalletAdapterFactory presenterProvider;

    /**
     * Each call asks the factory for a TransactionAdapter and returns it through
     * Preconditions.checkNotNullFromProvides, with nothing cached here.
     */
    public static TransactionAdapter providePresenter(WalletAdapterFactory presenterProvider) {
        return Preconditions.checkNotNullFromProvides(presenterProvider.createTransactionAdapter());
    }

    public TransactionAdapter getPresenter() {
        return providePresenter(presenterProvider);
    }

    @Override
    public Object get() {
        return getPresenter();
    }
}
