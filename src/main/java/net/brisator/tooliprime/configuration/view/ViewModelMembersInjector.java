/*
 * Writes two ViewModelFactory objects into a ConfigurationActivity: one typed for SessionViewModel
 * into userManagementViewModelFactory and one typed for DeviceSetup into viewModelFactory. Each
 * setter only assigns, so they may run in either order.
 */
package net.brisator.tooliprime.configuration.view;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.device.setup.DeviceSetup;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;

public final class ViewModelMembersInjector {
  public static void injectUserManagementViewModelFactory(ConfigurationActivity instance,
      ViewModelFactory<SessionViewModel> userManagementViewModelFactory) {
    instance.userManagementViewModelFactory = userManagementViewModelFactory;
  }

  public static void injectViewModelFactory(ConfigurationActivity instance,
      ViewModelFactory<DeviceSetup> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
