/*
 * Hands a DetailViewModel factory to a VodRentActivity by setting its rentUIStateViewModelFactory
 * field.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel;

public final class VodRentActivityInjector {
  public static void injectPresenter(VodRentActivity instance,
      ViewModelFactory<DetailViewModel> rentUIStateViewModelFactory) {
    instance.rentUIStateViewModelFactory = rentUIStateViewModelFactory;
  }
}
