/*
 * Declares the AndroidInjector for RatioSelectionDialog. Its nested names match those in
 * LiveStreamInjectors, but nesting under a different outer class keeps them distinct types.
 */
package net.brisator.tooliprime.livestream.cast.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.options.dialog.RatioSelectionDialog;

public abstract class LiveStreamProviders {

    public interface LiveStreamMembersInjector  extends AndroidInjector<RatioSelectionDialog> {
        interface LiveStreamMembersInjectorFactory extends AndroidInjector.Factory<RatioSelectionDialog> {}
    }
}
