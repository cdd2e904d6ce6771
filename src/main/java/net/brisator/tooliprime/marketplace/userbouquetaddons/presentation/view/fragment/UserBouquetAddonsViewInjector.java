/*
 * Single static setter that puts a UserBouquetAddonsViewModel factory into the fragment's
 * userBouquetAddonsViewModelFactory field; the parameter named viewModelFactory is stored as is,
 * null included.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.marketplace.userbouquetaddons.usecase.UserBouquetAddonsViewModel;

public final class UserBouquetAddonsViewInjector {
    public static void injectUserBouquetAddons(UserBouquetAddonsFragment instance, ViewModelFactory<UserBouquetAddonsViewModel> viewModelFactory) {
        instance.userBouquetAddonsViewModelFactory = viewModelFactory;
    }
}
