/*
 * Declares an AndroidInjector subtype for WalletBalanceView with a nested factory interface that
 * builds one per view instance.
 */
package net.brisator.tooliprime.wallet.presentation.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletBalanceView;

public abstract class WalletPresenterBase {
  public interface WalletBinding extends AndroidInjector<WalletBalanceView> {
    interface WalletBindingSub extends AndroidInjector.Factory<WalletBalanceView> {
    }
  }
}
