/*
 * Declares an injector type for BouquetDetailsActivity as Builder, with a nested Factory whose
 * create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity;

public abstract class BouquetDetailsActivitySubcomponent {

    public interface Builder extends AndroidInjector<BouquetDetailsActivity> {

        interface Factory extends AndroidInjector.Factory<BouquetDetailsActivity> {
        }
    }
}
