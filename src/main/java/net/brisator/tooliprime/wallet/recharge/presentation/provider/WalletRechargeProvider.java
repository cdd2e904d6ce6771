/*
 * Produces a new RechargeViewModel on each get, while the provider object is a single instance
 * held by a nested class; get, providePresenter and newPresenter form one delegation chain ending
 * in the RechargeViewModel constructor.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.provider;

import dagger.internal.Factory;

public final class WalletRechargeProvider implements Factory {
    public static WalletRechargeProvider getInstance() {
        return WalletRechargeProviderHolder.INSTANCE;
    }

    public static RechargeViewModel newPresenter() {
        return new RechargeViewModel();
    }

    @Override
    public Object get() {
        return providePresenter();
    }

    public RechargeViewModel providePresenter() {
        return newPresenter();
    }

    // Lazily created singleton holder
    private static final class WalletRechargeProviderHolder {
        private static final WalletRechargeProvider INSTANCE = new WalletRechargeProvider();
    }
}
