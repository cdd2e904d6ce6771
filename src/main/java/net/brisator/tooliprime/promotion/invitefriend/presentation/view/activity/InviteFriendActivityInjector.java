/*
 * Writes two ViewModelFactory references into InviteFriendActivity fields by direct assignment,
 * which compiles only while those fields stay visible to this package.
 */
package net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.promotion.presentation.viewmodel.PromotionUrlSettings;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;

public final class InviteFriendActivityInjector {
    public static void injectPresenter(InviteFriendActivity activity, ViewModelFactory<UserInfoViewModel> userInfoViewModelFactory) {
        activity.userInfoViewModelFactory=userInfoViewModelFactory;
    }

    /**
     * Stores the PromotionUrlSettings factory in inviteFriendViewModelFactory; the
     * UserInfoViewModel factory goes through injectPresenter instead.
     */
    public static void injectRouter(InviteFriendActivity activity, ViewModelFactory<PromotionUrlSettings> inviteFriendViewModelFactory) {
        activity.inviteFriendViewModelFactory=inviteFriendViewModelFactory;
    }
}
