/*
 * Gives a RentalReviewFragment two factories, one for VideoProviderViewModel and one for
 * DetailViewModel, each by a single field assignment. The setters share nothing, so their order is
 * free, and a repeat call replaces only its own field.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.injectors;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.rent.videoprovider.viewmodel.VideoProviderViewModel;
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel;

public final class RentPlayerInjector {
  public static void setVideoProvider(RentalReviewFragment instance,
      ViewModelFactory<VideoProviderViewModel> videoProviderViewModelFactory) {
    instance.videoProviderViewModelFactory = videoProviderViewModelFactory;
  }

  public static void setPresenterProvider(RentalReviewFragment instance,
      ViewModelFactory<DetailViewModel> rentUIStateViewModelFactory) {
    instance.rentUIStateViewModelFactory = rentUIStateViewModelFactory;
  }
}
