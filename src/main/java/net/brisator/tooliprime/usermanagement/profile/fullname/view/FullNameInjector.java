/*
 * Writes the FullNameViewModel and ProfileViewModel factories into an EditFullNameFragment; the
 * two methods touch separate fields, so either may run first.
 */
package net.brisator.tooliprime.usermanagement.profile.fullname.view;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel.FullNameViewModel;

public final class FullNameInjector {
    /**
     * Package-private, as is injectAccountLinks, so only this package can call them; a null
     * factory is stored unchecked.
     */
    public static void injectFullName(EditFullNameFragment fragment,
                               ViewModelFactory<FullNameViewModel> factory) {
        fragment.fullNameViewModelFactory = factory;
    }
    public static void injectAccountLinks(EditFullNameFragment fragment,
                                   ViewModelFactory<ProfileViewModel> accountViewModelFactory) {
        fragment.viewProfileViewModelFactory = accountViewModelFactory;
    }

}
