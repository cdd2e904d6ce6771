package net.brisator.tooliprime.usermanagement.signin.component;

import c.a.b_2;

public abstract class SignInActivityComponent {

  /**
   * The subcomponent and its Builder are typed to CountryCodeFragment, despite the sign-in name.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment> { }
  }
}
