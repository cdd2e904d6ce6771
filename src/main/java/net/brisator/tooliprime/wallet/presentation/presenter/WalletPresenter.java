/*
 * Supplies a TransactionAdapter on demand by delegating to the WalletAdapterFactory given at
 * construction. get calls getPresenter, which calls the static providePresenter; a null adapter
 * from the factory ends in a NullPointerException there rather than being returned.
 */
package net.brisator.tooliprime.wallet.presentation.presenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.brisator.tooliprime.wallet.presentation.view.adapter.TransactionAdapter;

public final class WalletPresenter implements Factory {

    /**
     * The constructor does not reject null here; the first get would then throw when
     * createTransactionAdapter is called.
     */
    private WalletAdapterFactory adapterFactory;

    public WalletPresenter(WalletAdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    /**
     * Each call asks the factory for a TransactionAdapter and returns it through
     * Preconditions.checkNotNullFromProvides, with nothing cached here.
     */
    public static TransactionAdapter providePresenter(WalletAdapterFactory adapterFactory) {
        return Preconditions.checkNotNullFromProvides(adapterFactory.createTransactionAdapter());
    }

    public TransactionAdapter getPresenter() {
        return providePresenter(adapterFactory);
    }

    @Override
    public Object get() {
        return getPresenter();
    }
}
