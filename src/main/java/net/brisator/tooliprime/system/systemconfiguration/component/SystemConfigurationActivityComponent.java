/*
 * Declares a dagger.android injector type for SystemInfoFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment instance.
 */
package net.brisator.tooliprime.system.systemconfiguration.component;

import dagger.android.AndroidInjector;

public abstract class SystemConfigurationActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment> { }
  }
}
