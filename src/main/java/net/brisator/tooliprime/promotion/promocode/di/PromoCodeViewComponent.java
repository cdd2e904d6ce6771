/*
 * Same shape for NoPromotionsFragment: Builder is its AndroidInjector, and the nested Factory,
 * implicitly public and static, creates those injectors.
 */
package net.brisator.tooliprime.promotion.promocode.di;

import net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions.NoPromotionsFragment;

public abstract class PromoCodeViewComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<NoPromotionsFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<NoPromotionsFragment> {
    }
  }
}
