package net.brisator.tooliprime.injection.members;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler;
import net.brisator.toolidependency.notifications.viewmodel.ClearNotificationsViewModel;
import net.brisator.toolidependency.userdata.UserDataViewModel;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.tooliprime.home.presentation.viewmodel.HomeActivityViewModel;

/**
 * Field injectors for {@link LoadingFragment}.
 */
public final class InjectionTargetInjectors {
    /**
     * Injector for {@link UserDataViewModel}.
     *
     * @param loadingFragment the fragment to inject into.
     * @param userDataViewModel the {@link UserDataViewModel} to set.
     */
    public static void injectUserData(LoadingFragment loadingFragment, UserDataViewModel userDataViewModel) {
        // This writes straight to the field, so mViewModel on LoadingFragment must stay visible to
        // this package. Renaming it breaks this injector.
        loadingFragment.mViewModel = userDataViewModel;
    }

    /**
     * Injector for {@link SessionViewModel}.
     *
     * @param loadingFragment the fragment to inject into.
     * @param userManagementViewModel the {@link SessionViewModel} to set.
     */
    public static void injectUserManagement(LoadingFragment loadingFragment, SessionViewModel userManagementViewModel) {
        // There is no null check: whatever is passed replaces the current field value.
        loadingFragment.userManagementViewModel = userManagementViewModel;
    }

    /**
     * Injector for {@link DeepLinkHandler}.
     *
     * @param loadingFragment the fragment to inject into.
     * @param userSession the {@link DeepLinkHandler} to set.
     */
    public static void injectDeepLink(LoadingFragment loadingFragment, DeepLinkHandler userSession) {
        // The DeepLinkHandler is stored in the field named userSession.
        loadingFragment.userSession = userSession;
    }

    /**
     * Injector for {@link HomeActivityViewModel}.
     *
     * @param loadingFragment the fragment to inject into.
     * @param homeRouter the {@link HomeActivityViewModel} to set.
     */
    public static void injectHome(LoadingFragment loadingFragment, HomeActivityViewModel homeRouter) {
        // The HomeActivityViewModel is stored in homeRouter.
        loadingFragment.homeRouter = homeRouter;
    }

    /**
     * Injector for the {@link ClearNotificationsViewModel} factory.
     *
     * @param loadingFragment the fragment to inject into.
     * @param clearNotificationsViewModelFactory the factory of {@link ClearNotificationsViewModel} to set.
     */
    public static void injectNotificationProvider(LoadingFragment loadingFragment, ViewModelFactory<ClearNotificationsViewModel> clearNotificationsViewModelFactory) {
        // This stores the factory itself, not a ClearNotificationsViewModel.
        loadingFragment.clearNotificationsViewModelFactory = clearNotificationsViewModelFactory;
    }
}
