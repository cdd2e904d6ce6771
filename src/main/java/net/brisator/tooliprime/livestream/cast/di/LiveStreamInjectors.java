/*
 * Declares the AndroidInjector for ChannelInfoFragment and its nested Factory; its inject call
 * fills the fields LiveStreamActivityInjector sets.
 */
package net.brisator.tooliprime.livestream.cast.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment;

public abstract class LiveStreamInjectors {

    public interface LiveStreamMembersInjector extends AndroidInjector<ChannelInfoFragment> {
        interface LiveStreamMembersInjectorFactory extends AndroidInjector.Factory<ChannelInfoFragment> {}
    }
}
