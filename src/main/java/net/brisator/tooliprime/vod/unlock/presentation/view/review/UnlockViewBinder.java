/*
 * Fills two ViewModelFactory fields of a VodUnlockReviewFragment, one for VodDetailViewModel and
 * one for UnlockTitleViewModel. Both are unchecked direct assignments that can run in either
 * order.
 */
package net.brisator.tooliprime.vod.unlock.presentation.view.review;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.UnlockTitleViewModel;
import net.brisator.tooliprime.vod.unlock.presentation.detail.VodDetailViewModel;

public final class UnlockViewBinder {
    public static void setPresenter(VodUnlockReviewFragment instance,
                                    ViewModelFactory<VodDetailViewModel> unlockVodFragmentViewModelFactory) {
        instance.vodUnlockViewModelFactory = unlockVodFragmentViewModelFactory;
    }

    /**
     * The UnlockTitleViewModel factory is stored in the field named lockedVodViewModelFactory, not
     * in a field named after the parameter.
     */
    public static void setInfoSource(VodUnlockReviewFragment instance,
                                     ViewModelFactory<UnlockTitleViewModel> infoVodViewModelFactory) {
        instance.lockedVodViewModelFactory = infoVodViewModelFactory;
    }
}
