/*
 * Assigns a VideoProvidersViewModel factory to the videoProviderViewModelFactory field of a
 * VodProvidersFragment; no check is made on the argument, and repeat calls overwrite it.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.provider.viewmodel.VideoProvidersViewModel;

public final class VodProviderInjector {
    public static void injectVideoProviderViewModelFactory(
            VodProvidersFragment instance,
            ViewModelFactory<VideoProvidersViewModel> videoProviderViewModelFactory
    ) {
        instance.videoProviderViewModelFactory = videoProviderViewModelFactory;
    }
}
