/*
 * Declares the injector type for EditMobileFragment, plus a nested factory that builds such an
 * injector for a given fragment; the outer abstract class only groups them.
 */
package net.brisator.tooliprime.usermanagement.profile.addmobilefactory;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.addmobileinjection.EditMobileFragment;

public abstract class AddMobileSubcomponents {

  public interface AddMobileSubcomponent extends AndroidInjector<EditMobileFragment> {

// factory interface that creates the injector
    interface Builder extends AndroidInjector.Factory<EditMobileFragment> {}
  }

}
