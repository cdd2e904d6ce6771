/*
 * Sets the two view-model factory fields an EditEmailFragment holds, one for EmailViewModel and
 * one for ProfileViewModel; both methods are public and each writes its own field, so their order
 * does not matter.
 */
package net.brisator.tooliprime.usermanagement.profile.emailinjection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.email.viewmodel.EmailViewModel;

public final class EmailInjector {
    public static void injectEmail(EditEmailFragment fragment,
                                       ViewModelFactory<EmailViewModel> factory) {
        fragment.emailViewModelFactory = factory;
    }
    public static void injectAccountLinks(EditEmailFragment fragment,
                                           ViewModelFactory<ProfileViewModel> accountViewModelFactory) {
        fragment.viewProfileViewModelFactory = accountViewModelFactory;
    }

}
