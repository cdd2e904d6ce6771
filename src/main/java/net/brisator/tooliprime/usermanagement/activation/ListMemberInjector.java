/*
 * One static setter that stores a ViewModelFactory of UserInfoViewModel in UserActivationFragment,
 * the fragment ListInjectors declares an AndroidInjector for.
 */
package net.brisator.tooliprime.usermanagement.activation;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;

public final class ListMemberInjector {

    public static void injectUserInfoViewModelFactory(UserActivationFragment activationFragment, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        activationFragment.userInfoViewModelFactory = userInfoViewModelFactory;
    }
}
