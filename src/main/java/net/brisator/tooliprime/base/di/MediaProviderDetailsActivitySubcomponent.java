/*
 * Declares an injector type for MediaProviderDetailsActivity as Builder, with a nested Factory
 * whose create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity.MediaProviderDetailsActivity;

public abstract class MediaProviderDetailsActivitySubcomponent {

    public interface Builder extends AndroidInjector<MediaProviderDetailsActivity> {

        interface Factory extends AndroidInjector.Factory<MediaProviderDetailsActivity> {
        }
    }
}
