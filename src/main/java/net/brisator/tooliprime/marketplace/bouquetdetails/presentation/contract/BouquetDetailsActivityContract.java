/*
 * Declares the dagger.android injector for BuyBouquetFragment: the subcomponent inherits
 * inject(BuyBouquetFragment), and its nested factory builds that injector from the fragment
 * instance through create.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.contract;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BuyBouquetFragment;

public abstract class BouquetDetailsActivityContract {
    public interface ActivitySubcomponent extends AndroidInjector<BuyBouquetFragment> {
        interface ActivitySubcomponentBuilder extends AndroidInjector.Factory<BuyBouquetFragment> {
        }
    }
}
