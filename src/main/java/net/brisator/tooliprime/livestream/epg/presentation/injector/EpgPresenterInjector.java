/*
 * Static setters that hand PlaybackFragment its cast helpers and the ViewModelFactory for
 * TimeViewModel by writing directly to its fields. No order between the three is enforced and no
 * value is null-checked. The fragment therefore sees whatever was assigned last, including null.
 */
package net.brisator.tooliprime.livestream.epg.presentation.injector;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCast;
import net.brisator.tooliprime.chromecast.presentation.utils.GoogleCastButtons;
import net.brisator.tooliprime.livestream.epg.presentation.viewmodel.TimeViewModel;

public final class EpgPresenterInjector {
    public static void injectGoogleCast(PlaybackFragment instance,
                                         GoogleCast googleCast) {
        instance.googleCast = googleCast;
    }

    public static void injectGoogleCastButtons(PlaybackFragment instance,
                                         GoogleCastButtons googleCastButtons) {
        instance.googleCastButtons = googleCastButtons;
    }

    public static void injectViewModelProvider(PlaybackFragment instance,
                                         ViewModelFactory<TimeViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
