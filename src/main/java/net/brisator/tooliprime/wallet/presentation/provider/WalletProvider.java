/*
 * Hands out a new WalletUiStateViewModel on each get call while WalletProvider itself stays one
 * shared instance; get delegates to providePresenter, which delegates to newPresenter, which calls
 * the constructor.
 */
package net.brisator.tooliprime.wallet.presentation.provider;

import dagger.internal.Factory;

public final class WalletProvider implements Factory {
    public static WalletProvider getInstance() {
        return WalletProviderHolder.INSTANCE;
    }

    public static WalletUiStateViewModel newPresenter() {
        return new WalletUiStateViewModel();
    }

    @Override
    public Object get() {
        return providePresenter();
    }

    public WalletUiStateViewModel providePresenter() {
        return newPresenter();
    }

    // Lazily created singleton holder
    private static final class WalletProviderHolder {
        private static final WalletProvider INSTANCE = new WalletProvider();
    }
}
