package net.brisator.tooliprime.promotion.promocode.di;

import net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions.NoPromotionsFragment;

public abstract class PromoCodeViewComponent {
  
  /**
   * Builder and its nested Factory are both typed to NoPromotionsFragment.
   */
  public interface Builder extends c.a.b_2<NoPromotionsFragment> {
  
    interface Factory extends c.a.b_2.a_2<NoPromotionsFragment> {
    }
  }
}
