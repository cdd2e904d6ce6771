/*
 * Static member-injection helpers for ApplicationSettingActivity: one method stores an
 * UpdateViewModel in firebaseViewModel, the other a UserPreferences in userPreference, each
 * assigning the passed value without checks.
 */
package net.brisator.tooliprime.system.applicationsettings.presentation;

import net.brisator.toolidependency.update.viewmodel.UpdateViewModel;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ApplicationSettingActivityInjector {
  public static void injectFirebaseViewModel(
      ApplicationSettingActivity instance, UpdateViewModel firebaseViewModel) {
    instance.firebaseViewModel = firebaseViewModel;
  }

  public static void injectUserPreference(
      ApplicationSettingActivity instance, UserPreferences userPreference) {
    instance.userPreference = userPreference;
  }
}
