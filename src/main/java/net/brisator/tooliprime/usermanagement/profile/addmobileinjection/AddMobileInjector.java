/*
 * Stores four view-model factories into fields of an EditMobileFragment, one static method per
 * field. Each method writes a different field, so the calls can come in any order, and calling one
 * again replaces the value it set before.
 */
package net.brisator.tooliprime.usermanagement.profile.addmobileinjection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel.AddMobileViewModel;
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel;

public final class AddMobileInjector {
    /**
     * Package-private like its three siblings, so only code in this package can call it; a null
     * factory is stored without any check.
     */
    public static void injectAddMobile(EditMobileFragment fragment,
                                ViewModelFactory<AddMobileViewModel> factory) {
        fragment.addMobileViewModelFactory = factory;
    }

    public static void injectSession(EditMobileFragment fragment,
                              ViewModelFactory<CountryCodeViewModel> countryCodeViewModelFactory) {
        fragment.countryCodeViewModelFactory = countryCodeViewModelFactory;
    }

    public static void injectUserLocation(EditMobileFragment fragment,
                                   ViewModelFactory<UserLocationViewModel> factory) {
        fragment.userLocationViewModelFactory = factory;
    }

    /**
     * The field it fills, viewProfileViewModelFactory, has the same name as the field the email,
     * full-name and verification injectors set on their own fragments.
     */
    public static void injectProfileAccount(EditMobileFragment fragment,
                                           ViewModelFactory<ProfileViewModel> accountViewModelFactory) {
        fragment.viewProfileViewModelFactory = accountViewModelFactory;
    }
}
