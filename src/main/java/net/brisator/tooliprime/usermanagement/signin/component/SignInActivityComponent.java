/*
 * Declares a dagger.android injector type for CountryCodeFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.usermanagement.signin.component;

import dagger.android.AndroidInjector;

public abstract class SignInActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment> { }
  }
}
