/*
 * Declares an injector type for MarketPlaceActivity as Builder, with a nested Factory whose create
 * returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.activity.MarketPlaceActivity;

public abstract class MarketPlaceActivitySubcomponent {

    public interface Builder extends AndroidInjector<MarketPlaceActivity> {

        interface Factory extends AndroidInjector.Factory<MarketPlaceActivity> {
        }
    }
}
