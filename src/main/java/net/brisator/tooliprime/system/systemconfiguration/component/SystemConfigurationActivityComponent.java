package net.brisator.tooliprime.system.systemconfiguration.component;

import c.a.b_2;

public abstract class SystemConfigurationActivityComponent {

  /**
   * The subcomponent and its Builder are both typed to SystemInfoFragment, not to an activity.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment> { }
  }
}
