/*
 * Fills four fields of a RentReviewFragment: factories for RentTitleViewModel, DetailViewModel and
 * UserInfoViewModel, and a BalanceViewModel passed as an object. Each setter is one assignment
 * with no checks, so the four may run in any order.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.injectors;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.toolidependency.vod.rent.renttitle.presentation.viewmodel.RentTitleViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel;

public final class RentViewInjector {
  public static void setRentTitleProvider(RentReviewFragment instance,
      ViewModelFactory<RentTitleViewModel> rentTitleViewModelFactory) {
    instance.rentTitleViewModelFactory = rentTitleViewModelFactory;
  }

  /**
   * Takes the BalanceViewModel instance itself, not a factory, and stores that same reference in
   * walletViewModel.
   */
  public static void setBalance(RentReviewFragment instance, BalanceViewModel walletViewModel) {
    instance.walletViewModel = walletViewModel;
  }

  /**
   * Stores the DetailViewModel factory in rentUIStateViewModelFactory, the field name also used
   * for this factory on RentalReviewFragment and VodRentActivity.
   */
  public static void setPresenterProvider(RentReviewFragment instance,
      ViewModelFactory<DetailViewModel> rentUIStateViewModelFactory) {
    instance.rentUIStateViewModelFactory = rentUIStateViewModelFactory;
  }

  public static void setUserInfoProvider(RentReviewFragment instance,
      ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
    instance.userInfoViewModelFactory = userInfoViewModelFactory;
  }
}
