package net.brisator.tooliprime.wallet.presentation.presenter;

import c.b.c_2;
import c.b.f_2;
import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter;

public final class WalletPresenter implements c_2 {

    private WalletAdapterFactory presenterProvider;

    /**
     * Each call asks the factory for a TransactionAdapter and returns it through f_2.b, with
     * nothing cached here.
     */
    public static TransactionAdapter providePresenter(WalletAdapterFactory presenterProvider) {
        return f_2.b(presenterProvider.createTransactionAdapter());
    }

    public TransactionAdapter getPresenter() {
        return providePresenter(presenterProvider);
    }

    @Override
    public Object get() {
        return getPresenter();
    }
}
