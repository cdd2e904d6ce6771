/*
 * Declares an injector type for InviteFriendActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.promotion.invitefriend.presentation.view.activity.InviteFriendActivity;

public abstract class InviteFriendActivitySubcomponent {

    public interface Builder extends AndroidInjector<InviteFriendActivity> {

        interface Factory extends AndroidInjector.Factory<InviteFriendActivity> {
        }
    }
}
