package net.brisator.tooliprime.wallet.recharge.presentation.provider;

import c.b.c_2;

public final class WalletRechargeProvider implements c_2 {
    public static WalletRechargeProvider getInstance() {
        return WalletRechargeProviderHolder.INSTANCE;
    }

    /**
     * Returns a new RechargeViewModel every call, and the provider itself is one lazily created
     * instance.
     */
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
