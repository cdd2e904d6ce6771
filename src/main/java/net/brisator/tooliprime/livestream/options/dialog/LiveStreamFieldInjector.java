/*
 * Sets RatioSelectionDialog's channelInfoStateViewModelFactory to a ViewModelFactory of
 * StreamViewModel, the same field name and type that ChannelInfoFragment receives.
 */
package net.brisator.tooliprime.livestream.options.dialog;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.livestream.settings.StreamViewModel;

public final class LiveStreamFieldInjector {

    public static void injectChannelInfoViewModelFactory(RatioSelectionDialog dialog, ViewModelFactory<StreamViewModel> viewModelFactory) {
        dialog.channelInfoStateViewModelFactory = viewModelFactory;
    }
}
