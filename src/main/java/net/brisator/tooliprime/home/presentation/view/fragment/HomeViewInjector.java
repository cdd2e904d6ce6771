/*
 * Static setters that fill HomeFragment's injected fields one by one. Each call is an independent
 * plain assignment, so order does not matter and the last call for a field wins.
 */
package net.brisator.tooliprime.home.presentation.view.fragment;

import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel;

public final class HomeViewInjector {

    /**
     * The SessionViewModel is stored in the field named deepLinkBus.
     */
    public static void injectSessionViewModel(HomeFragment fragment, SessionViewModel viewModel) {
        fragment.deepLinkBus = viewModel;
    }

    public static void injectUserInfoViewModel(HomeFragment fragment, UserInfoViewModel viewModel) {
        fragment.userInfoViewModel = viewModel;
    }

    /**
     * Stores the factory itself in homeIntroViewModelFactory, not a DiscoveryChannelViewModel
     * instance.
     */
    public static void injectDiscoveryChannelViewModel(HomeFragment fragment, ViewModelFactory<DiscoveryChannelViewModel> viewModelFactory) {
        fragment.homeIntroViewModelFactory = viewModelFactory;
    }

    /**
     * The ChannelsSyncManager is kept in the field named channelsViewModel.
     */
    public static void injectChannelsSyncManager(HomeFragment fragment, ChannelsSyncManager syncManager) {
        fragment.channelsViewModel = syncManager;
    }

    /**
     * The DeepLinkHandler goes into deepLinkViewModel, the same field name HomeActivityInjector
     * fills on HomeActivity.
     */
    public static void injectDeepLinkHandler(HomeFragment fragment, DeepLinkHandler linkHandler) {
        fragment.deepLinkViewModel = linkHandler;
    }

    /**
     * The AnalyticsUserEventHandler is kept in pinpointManagerViewModel.
     */
    public static void injectAnalyticsUserEventHandler(HomeFragment fragment, AnalyticsUserEventHandler handler) {
        fragment.pinpointManagerViewModel = handler;
    }
}
