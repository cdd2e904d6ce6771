/*
 * Static setters that each write one dependency straight into a HomeActivity field. They run after
 * the activity is created and before those fields are read. Each method only assigns, so the calls
 * can run in any order, a null argument leaves the field null, and a repeated call replaces the
 * earlier value.
 */
package net.brisator.tooliprime.home.presentation.view;

import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel;
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel;
import net.brisator.tooliprime.home.presentation.viewmodel.HomeActivityViewModel;

public final class HomeActivityInjector {

    /**
     * The DeepLinkHandler lands in the field named deepLinkViewModel.
     */
    public static void injectActivity(HomeActivity activity, DeepLinkHandler deepLinkHandler) {
        activity.deepLinkViewModel = deepLinkHandler;
    }

    /**
     * The SessionViewModel is stored as mUserManagementViewModel.
     */
    public static void injectSessionViewModel(HomeActivity activity, SessionViewModel viewModel) {
        activity.mUserManagementViewModel = viewModel;
    }

    public static void injectUserLocationViewModel(HomeActivity activity, UserLocationViewModel viewModel) {
        activity.userLocationViewModel = viewModel;
    }

    public static void injectHomeActivityViewModel(HomeActivity activity, HomeActivityViewModel viewModel) {
        activity.homeActivityViewModel = viewModel;
    }

    public static void injectAppConfigurationsViewModel(HomeActivity activity, AppConfigurationsViewModel viewModel) {
        activity.appConfigurationsViewModel = viewModel;
    }
}
