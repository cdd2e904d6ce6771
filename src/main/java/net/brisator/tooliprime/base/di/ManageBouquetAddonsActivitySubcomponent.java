/*
 * Declares an injector type for ManageBouquetAddonsActivity as Builder, with a nested Factory
 * whose create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity.ManageBouquetAddonsActivity;

public abstract class ManageBouquetAddonsActivitySubcomponent {

    public interface Builder extends AndroidInjector<ManageBouquetAddonsActivity> {

        interface Factory extends AndroidInjector.Factory<ManageBouquetAddonsActivity> {
        }
    }
}
