/*
 * Writes two injected values into an AppUpdateActivity's fields: an UpdateViewModel into
 * firebaseViewModel and a ViewModelFactory for LatestVersionSaver into viewModelAppUpdateFactory.
 * The method named injectAppConfig performs the first of these.
 */
package net.brisator.tooliprime.appupdate.presentation.view.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.core.store.remote.LatestVersionSaver;
import net.brisator.toolidependency.update.viewmodel.UpdateViewModel;

public final class AppUpdateActivityMembersInjector {
  public static void injectAppConfig(AppUpdateActivity instance,
      UpdateViewModel firebaseViewModel) {
    instance.firebaseViewModel = firebaseViewModel;
  }

  public static void injectViewModelAppUpdateFactory(AppUpdateActivity instance,
      ViewModelFactory<LatestVersionSaver> viewModelAppUpdateFactory) {
    instance.viewModelAppUpdateFactory = viewModelAppUpdateFactory;
  }
}
