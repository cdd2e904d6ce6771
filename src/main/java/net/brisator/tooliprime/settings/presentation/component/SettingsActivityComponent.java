/*
 * Declares a dagger.android injector type for AccountSettingsFragment, plus a Builder extending
 * AndroidInjector.Factory through which Dagger creates an injector for a given fragment.
 */
package net.brisator.tooliprime.settings.presentation.component;

import dagger.android.AndroidInjector;

public abstract class SettingsActivityComponent {

  public interface Subcomponent extends AndroidInjector<net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment> {

    abstract interface Builder extends AndroidInjector.Factory<net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment> { }
  }
}
