package net.brisator.tooliprime.promotion.promocode.di;

import net.brisator.tooliprime.promotion.promocode.presentation.view.dialog.RedeemPromoCodeDialogFragment;

public abstract class PromoCodeComponent {
  
  /**
   * Builder and its nested Factory are both typed to RedeemPromoCodeDialogFragment.
   */
  public interface Builder extends c.a.b_2<RedeemPromoCodeDialogFragment> {
  
    interface Factory extends c.a.b_2.a_2<RedeemPromoCodeDialogFragment> {
    }
  }
}
