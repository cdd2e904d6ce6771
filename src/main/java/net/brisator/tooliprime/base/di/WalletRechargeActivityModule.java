/*
 * Groups an AndroidInjector for WalletRechargeActivity with the AndroidInjector.Factory nested
 * inside it, both typed to that activity alone.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity;

public abstract class WalletRechargeActivityModule {
  public interface WalletRechargeActivitySubcomponent extends AndroidInjector<WalletRechargeActivity> {
    interface WalletRechargeActivitySubcomponentBuilder extends AndroidInjector.Factory<WalletRechargeActivity> {
    }
  }
}
