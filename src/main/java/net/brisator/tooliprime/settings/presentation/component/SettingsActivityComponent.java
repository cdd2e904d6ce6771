package net.brisator.tooliprime.settings.presentation.component;

import c.a.b_2;

public abstract class SettingsActivityComponent {

  /**
   * The subcomponent and its Builder are both typed to AccountSettingsFragment, not to an
   * activity.
   */
  public interface Subcomponent extends b_2<net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment> {

    abstract interface Builder extends b_2.a_2<net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment> { }
  }
}
