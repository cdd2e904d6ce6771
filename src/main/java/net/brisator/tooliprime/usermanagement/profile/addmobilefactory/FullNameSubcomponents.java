/*
 * Declares the injector type for EditFullNameFragment, plus a nested factory that builds such an
 * injector for a given fragment; the outer abstract class only groups them.
 */
package net.brisator.tooliprime.usermanagement.profile.addmobilefactory;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.fullname.view.EditFullNameFragment;

public abstract class FullNameSubcomponents {

  public interface FullNameSubcomponent extends AndroidInjector<EditFullNameFragment> {

// factory interface that creates the injector
    interface Builder extends AndroidInjector.Factory<EditFullNameFragment> {}
  }

}
