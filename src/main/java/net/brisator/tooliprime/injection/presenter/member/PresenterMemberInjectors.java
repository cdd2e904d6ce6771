/*
 * Static setters for SplashFragment's two injected fields. Each only assigns, so they are
 * independent of each other and of call order.
 */
package net.brisator.tooliprime.injection.presenter.member;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.core.common.VolumeMonitor;
import net.brisator.toolidependency.device.setup.DeviceSetup;

public final class PresenterMemberInjectors {

    /**
     * The VolumeMonitor is stored in muteChangeListener.
     */
    public static void injectPresenterEvents(SplashFragment fragment, VolumeMonitor volumeMonitor) {
        fragment.muteChangeListener = volumeMonitor;
    }

    public static void injectPresenterRepository(SplashFragment fragment, ViewModelFactory<DeviceSetup> viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
