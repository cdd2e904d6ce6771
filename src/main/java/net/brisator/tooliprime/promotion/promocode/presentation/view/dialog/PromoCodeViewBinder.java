/*
 * Fills the two ViewModelFactory fields of RedeemPromoCodeDialogFragment. The two types differ:
 * RedeemPromoCodeViewModel comes from the toolidependency package, while
 * RedeemPromoCodeUiViewModel comes from this app's viewmodel package.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.dialog;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.promotion.promocode.presentation.viewmodel.RedeemPromoCodeViewModel;
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel;

public final class PromoCodeViewBinder {
  /**
   * Each call replaces the earlier factory, and nothing guards against null.
   */
  public static void injectModel(RedeemPromoCodeDialogFragment fragment, ViewModelFactory<RedeemPromoCodeViewModel> redeemPromoCodeViewModelFactory) {
    fragment.redeemPromoCodeViewModelFactory=redeemPromoCodeViewModelFactory;
  }

  public static void injectPresenter(RedeemPromoCodeDialogFragment fragment, ViewModelFactory<RedeemPromoCodeUiViewModel> redeemPromoCodeUIViewModelFactory) {
    fragment.redeemPromoCodeUIViewModelFactory=redeemPromoCodeUIViewModelFactory;
  }
}
