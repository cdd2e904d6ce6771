/*
 * Static setters place three dependencies into PromoCodeActivity: two ViewModelFactory instances
 * and a ready BalanceViewModel object. Each is a plain field write with no validation, and a later
 * call overwrites the earlier value.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel;

public final class PromoCodeActivityInjector {

    /**
     * The field written is redeemPromoCodeUIViewModelFactory, spelled with an uppercase UI.
     */
    public static void injectPresenter(PromoCodeActivity activity, ViewModelFactory<RedeemPromoCodeUiViewModel> redeemPromoCodeViewModelFactory) {
        activity.redeemPromoCodeUIViewModelFactory=redeemPromoCodeViewModelFactory;
    }

    public static void injectUserInfo(PromoCodeActivity activity, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        activity.userInfoViewModelFactory=userInfoViewModelFactory;
    }

    /**
     * Unlike the other two setters, this one passes the view model itself rather than a factory,
     * so the activity holds that exact instance.
     */
    public static void injectBalance(PromoCodeActivity activity, BalanceViewModel walletViewModel) {
        activity.walletViewModel=walletViewModel;
    }
}
