/*
 * Declares the AndroidInjector for WalletActivity along with the AndroidInjector.Factory nested in
 * it; no methods are added.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.wallet.presentation.view.activity.WalletActivity;

public abstract class WalletActivityModule {
  public interface WalletActivitySubcomponent extends AndroidInjector<WalletActivity> {
    interface WalletActivitySubcomponentBuilder extends AndroidInjector.Factory<WalletActivity> {
    }
  }
}
