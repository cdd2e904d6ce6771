/*
 * Writes a CountryCodeViewModel factory into the given CountryCodeFragment's
 * countryCodeViewModelFactory field, as passed and without a null check; a repeat call replaces
 * it.
 */
package net.brisator.tooliprime.usermanagement.countrycode.view;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel;

public final class SignInActivityInjector {
  public static void injectCountryCodeViewModelFactory(
      CountryCodeFragment instance, ViewModelFactory<CountryCodeViewModel> countryCodeViewModelFactory) {
    instance.countryCodeViewModelFactory = countryCodeViewModelFactory;
  }
}
