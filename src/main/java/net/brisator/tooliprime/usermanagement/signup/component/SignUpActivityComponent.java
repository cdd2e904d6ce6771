package net.brisator.tooliprime.usermanagement.signup.component;

import c.a.b_2;

public abstract class SignUpActivityComponent {

  /**
   * The subcomponent and its Builder are typed to SignInFragment, despite the sign-up name.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment> { }
  }
}
