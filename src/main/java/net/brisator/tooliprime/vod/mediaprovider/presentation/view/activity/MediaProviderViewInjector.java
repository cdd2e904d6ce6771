/*
 * Assigns a MediaProvidersViewModel factory to the viewModelFactory field of a VodTitlesDialog,
 * the same factory type the details activity receives.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mediaprovider.di.MediaProvidersViewModel;

public final class MediaProviderViewInjector {
  public static void setPresenterProvider(VodTitlesDialog instance,
      ViewModelFactory<MediaProvidersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
