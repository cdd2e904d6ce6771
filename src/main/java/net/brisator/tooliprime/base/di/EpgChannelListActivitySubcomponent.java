/*
 * Declares an injector type for EpgChannelListActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgChannelListActivity;

public abstract class EpgChannelListActivitySubcomponent {

    public interface Builder extends AndroidInjector<EpgChannelListActivity> {

        interface Factory extends AndroidInjector.Factory<EpgChannelListActivity> {
        }
    }
}
