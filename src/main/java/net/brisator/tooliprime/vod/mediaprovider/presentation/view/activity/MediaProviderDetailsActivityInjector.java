/*
 * Passes a MediaProvidersViewModel factory to a MediaProviderDetailsActivity by assigning it to
 * the activity's viewModelFactory field.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mediaprovider.di.MediaProvidersViewModel;

public final class MediaProviderDetailsActivityInjector {
  /**
   * There is no null check, and a repeat call overwrites the field.
   */
  public static void injectPresenter(MediaProviderDetailsActivity instance,
      ViewModelFactory<MediaProvidersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
