/*
 * Static member-injection helpers for LanguageSettingActivity, each storing one ViewModelFactory
 * in its own field: one typed for LanguageSettingsViewModel, one for ClearNotificationsViewModel.
 * The value is assigned as passed, with no null check, and a repeat call replaces it.
 */
package net.brisator.tooliprime.system.languagesettings.presentation.view;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.notifications.viewmodel.ClearNotificationsViewModel;
import net.brisator.toolidependency.system.languagesettings.di.LanguageSettingsViewModel;

public final class LanguageSettingActivityInjector {
  public static void injectViewModelFactory(
      LanguageSettingActivity instance,
      ViewModelFactory<LanguageSettingsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectClearNotificationsViewModelFactory(
      LanguageSettingActivity instance,
      ViewModelFactory<ClearNotificationsViewModel> clearNotificationsViewModelFactory) {
    instance.clearNotificationsViewModelFactory = clearNotificationsViewModelFactory;
  }
}
