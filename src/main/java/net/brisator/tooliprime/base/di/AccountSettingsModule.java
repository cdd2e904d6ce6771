/*
 * Declares an AndroidInjector for AccountSettingsActivity and nests the AndroidInjector.Factory
 * that creates it; the abstract outer class only groups the two types.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.settings.presentation.view.activity.AccountSettingsActivity;

public abstract class AccountSettingsModule {
  public interface AccountSettingsSubcomponent extends AndroidInjector<AccountSettingsActivity> {
    interface AccountSettingsSubcomponentBuilder extends AndroidInjector.Factory<AccountSettingsActivity> {
    }
  }
}
