package net.brisator.tooliprime.wallet.presentation.presenter;

import c.a.b_2;
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletBalanceView;

public abstract class WalletPresenterBase {
  /**
   * Binds WalletBalanceView, and the nested interface uses the same type argument.
   */
  public interface WalletBinding extends b_2<WalletBalanceView> {
    interface WalletBindingSub extends b_2.a_2<WalletBalanceView> {
    }
  }
}
