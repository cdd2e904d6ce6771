/*
 * Declares the injector type for EditEmailFragment and a nested factory that creates one for a
 * given fragment; it shares its package with VerifySubcomponents.
 */
package net.brisator.tooliprime.usermanagement.profile.verifyfactory;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.emailinjection.EditEmailFragment;

public abstract class EmailSubcomponents {

  public interface EmailSubcomponent extends AndroidInjector<EditEmailFragment> {

// factory interface that creates the injector
    interface Builder extends AndroidInjector.Factory<EditEmailFragment> {}
  }

}
