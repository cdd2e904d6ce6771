package net.brisator.tooliprime.wallet.presentation.presenter;

import c.a.b_2;
import net.brisator.tooliprime.wallet.presentation.view.injection.WalletTransactionsFragment;

public abstract class WalletDetailPresenterBase {
  /**
   * Both interfaces here take WalletTransactionsFragment as their type argument.
   */
  public interface WalletDetailBinding extends b_2<WalletTransactionsFragment> {
    interface WalletDetailBindingSub extends b_2.a_2<WalletTransactionsFragment> {
    }
  }
}
