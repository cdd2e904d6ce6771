/*
 * Ties RedeemPromoCodeDialogFragment to Dagger Android injection: Builder injects that fragment,
 * and its nested Factory produces such injectors.
 */
package net.brisator.tooliprime.promotion.promocode.di;

import net.brisator.tooliprime.promotion.promocode.presentation.view.dialog.RedeemPromoCodeDialogFragment;

public abstract class PromoCodeComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<RedeemPromoCodeDialogFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<RedeemPromoCodeDialogFragment> {
    }
  }
}
