/*
 * Declares a dagger.android injector type for CreatePasswordFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.usermanagement.password.create.component;

import dagger.android.AndroidInjector;

public abstract class CreatePasswordActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment> { }
  }
}
