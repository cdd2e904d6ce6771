/*
 * Declares an AndroidInjector subtype for WalletTransactionsFragment and a nested
 * AndroidInjector.Factory subtype that creates an injector for a given fragment instance.
 */
package net.brisator.tooliprime.wallet.presentation.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletTransactionsFragment;

public abstract class WalletDetailPresenterBase {
  public interface WalletDetailBinding extends AndroidInjector<WalletTransactionsFragment> {
    interface WalletDetailBindingSub extends AndroidInjector.Factory<WalletTransactionsFragment> {
    }
  }
}
