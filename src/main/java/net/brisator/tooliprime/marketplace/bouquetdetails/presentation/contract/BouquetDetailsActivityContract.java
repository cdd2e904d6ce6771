package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.contract;

import c.a.b_2;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BuyBouquetFragment;

public abstract class BouquetDetailsActivityContract {
    /**
     * Despite its name, this is typed on BuyBouquetFragment, not an activity, and the builder
     * matches it.
     */
    public interface ActivitySubcomponent extends b_2<BuyBouquetFragment> {
        interface ActivitySubcomponentBuilder extends b_2.a_2<BuyBouquetFragment> {
        }
    }
}
