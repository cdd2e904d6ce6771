/*
 * Declares an injector type for DeepLinkActivity as Builder, plus a nested Factory that creates
 * such injectors.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.deeplink.presentation.activity.DeepLinkActivity;

public abstract class DeepLinkActivitySubcomponent {

    public interface Builder extends AndroidInjector<DeepLinkActivity> {

        interface Factory extends AndroidInjector.Factory<DeepLinkActivity> {
        }
    }
}
