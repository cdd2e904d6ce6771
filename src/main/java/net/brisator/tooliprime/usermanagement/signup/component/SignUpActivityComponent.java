/*
 * Declares a dagger.android injector type for SignInFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.usermanagement.signup.component;

import dagger.android.AndroidInjector;

public abstract class SignUpActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment> { }
  }
}
