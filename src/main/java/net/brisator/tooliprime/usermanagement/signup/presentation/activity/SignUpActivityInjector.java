/*
 * Sets the four view-model factories of a SignUpActivity, one static method per field: user
 * existence check, country code, sign-up and referral code. Each method writes the activity's
 * field directly, so those fields must stay reachable from this package. Every method touches a
 * different field, so the call order does not matter.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.promotion.referralcode.presentation.ReferralCodeViewModel;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;
import net.brisator.toolidependency.usermanagement.signup.userexistence.presentation.viewmodel.CheckUserExistenceViewModel;
import net.brisator.tooliprime.usermanagement.signup.presentation.viewmodel.SignUpViewModel;

public final class SignUpActivityInjector {

    public static void injectPresenter(
            SignUpActivity instance, ViewModelFactory<CheckUserExistenceViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectDialog(
            SignUpActivity instance, ViewModelFactory<CountryCodeViewModel> countryCodeViewModelFactory) {
        instance.countryCodeViewModelFactory = countryCodeViewModelFactory;
    }

    public static void injectView(
            SignUpActivity instance, ViewModelFactory<SignUpViewModel> signUpViewModelFactory) {
        // This SignUpViewModel is the one from the tooliprime viewmodel package, not the
        // toolidependency one that SignUpDetailsActivity receives.
        instance.signUpViewModelFactory = signUpViewModelFactory;
    }

    public static void injectRouter(
            SignUpActivity instance, ViewModelFactory<ReferralCodeViewModel> referralCodeViewModelProviderFactory) {
        instance.referralCodeViewModelProviderFactory = referralCodeViewModelProviderFactory;
    }
}
