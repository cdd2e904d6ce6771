/*
 * Declares the dagger.android subcomponent that injects a BouquetsFragment, with a nested
 * AndroidInjector.Factory that creates it for a given fragment instance.
 */
package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.contract;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets.BouquetsFragment;

public abstract class MarketPlaceContract {
  public interface MarketPlaceSubcomponent extends AndroidInjector<BouquetsFragment> {
    interface MarketPlaceSubcomponentBuilder extends AndroidInjector.Factory<BouquetsFragment> {}
  }
}
