package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.core.base.factory.BaseViewModelFactory;
import net.brisator.toolidependency.vod.provider.viewmodel.VideoProvidersViewModel;

public final class VodProviderInjector {
    public static void injectVideoProviderViewModelFactory(
            VodProvidersFragment instance,
            BaseViewModelFactory<VideoProvidersViewModel> videoProviderViewModelFactory
    ) {
        // A plain field write, so the fragment's field must not be private to this class's
        // package.
        instance.videoProviderViewModelFactory = videoProviderViewModelFactory;
    }
}
