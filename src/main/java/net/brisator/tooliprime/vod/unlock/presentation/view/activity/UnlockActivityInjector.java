/*
 * Stores a ViewModelFactory for VodDetailViewModel in the unlockUIStateViewModelFactory field of a
 * VodUnlockActivity. The write is direct, so the field must be reachable from this package, and a
 * later call replaces it.
 */
package net.brisator.tooliprime.vod.unlock.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.vod.unlock.presentation.detail.VodDetailViewModel;

public final class UnlockActivityInjector {
    public static void injectPresenter(VodUnlockActivity instance,
                                       ViewModelFactory<VodDetailViewModel> unlockActivityViewModelFactory) {
        instance.unlockUIStateViewModelFactory = unlockActivityViewModelFactory;
    }
}
