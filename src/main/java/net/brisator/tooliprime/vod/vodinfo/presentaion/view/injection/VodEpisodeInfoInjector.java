/*
 * Writes a TitleTrailersViewModel factory into a VodTrailersFragment's
 * titleTrailersViewModelFactory field; the reference is stored as passed, null included, and
 * replaces any earlier value.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.TitleTrailersViewModel;

public final class VodEpisodeInfoInjector {
    public static void injectTitleTrailersViewModelFactory(
            VodTrailersFragment instance,
            ViewModelFactory<TitleTrailersViewModel> titleTrailersViewModelFactory
    ) {
        instance.titleTrailersViewModelFactory = titleTrailersViewModelFactory;
    }
}
