/*
 * Declares an injector type for AddonDetailsActivity as Builder, with a nested Factory whose
 * create method returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.AddonDetailsActivity;

public abstract class AddonDetailsActivitySubcomponent {

    public interface Builder extends AndroidInjector<AddonDetailsActivity> {

        interface Factory extends AndroidInjector.Factory<AddonDetailsActivity> {
        }
    }
}
