/*
 * Stores a CreditsViewModel factory in a VodDetailsFragment's creditVodViewModelFactory field,
 * assigning the passed reference with no null check; a second call replaces the first.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.mainvod.viewmodel.CreditsViewModel;

public final class VodMainDataInjector {
    public static void injectCreditVodViewModelFactory(
            VodDetailsFragment instance,
            ViewModelFactory<CreditsViewModel> creditVodViewModelFactory
    ) {
        instance.creditVodViewModelFactory = creditVodViewModelFactory;
    }
}
