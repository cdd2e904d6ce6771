/*
 * Declares a dagger.android injector type for ChangePasswordFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.usermanagement.password.change.component;

import dagger.android.AndroidInjector;

public abstract class ChangePasswordActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment> { }
  }
}
