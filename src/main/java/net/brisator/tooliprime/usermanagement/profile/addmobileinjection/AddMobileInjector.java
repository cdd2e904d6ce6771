package net.brisator.tooliprime.usermanagement.profile.addmobileinjection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.addmobile.viewmodel.AddMobileViewModel;
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel;

/**
 * Four setters, one per factory field of EditMobileFragment. None reads another field, so call
 * order does not matter. A skipped call leaves that field at its previous value.
 */
public final class AddMobileInjector {
    public static void injectAddMobile(EditMobileFragment addMobileActivity,
                                ViewModelFactory<AddMobileViewModel> factory) {
        addMobileActivity.addMobileViewModelFactory = factory;
    }

    /**
     * Stores a CountryCodeViewModel factory in countryCodeViewModelFactory.
     */
    public static void injectSession(EditMobileFragment editMobileFragment,
                              ViewModelFactory<CountryCodeViewModel> sessionViewModelFactory) {
        editMobileFragment.countryCodeViewModelFactory = sessionViewModelFactory;
    }

    public static void injectUserLocation(EditMobileFragment editMobileFragment,
                                   ViewModelFactory<UserLocationViewModel> factory) {
        editMobileFragment.userLocationViewModelFactory = factory;
    }

    public static void injectProfileAccount(EditMobileFragment editMobileFragment,
                                           ViewModelFactory<ProfileViewModel> accountViewModelFactory) {
        editMobileFragment.viewProfileViewModelFactory = accountViewModelFactory;
    }
}
