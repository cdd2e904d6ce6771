/*
 * Stores the RedeemPromoCodeUiViewModel factory in NoPromotionsFragment's
 * redeemPromoCodeUIViewModelFactory, the same field name that PromoCodeActivityInjector and
 * PromoCodeViewBinder write on their own targets.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel;

public final class PromoCodeViewInjector {
    public static void injectPresenter(NoPromotionsFragment fragment, ViewModelFactory<RedeemPromoCodeUiViewModel> redeemPromoCodeViewModelFactory) {
        fragment.redeemPromoCodeUIViewModelFactory=redeemPromoCodeViewModelFactory;
    }
}
