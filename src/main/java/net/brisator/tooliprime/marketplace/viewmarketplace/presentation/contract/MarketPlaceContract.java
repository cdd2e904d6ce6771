package net.brisator.tooliprime.marketplace.viewmarketplace.presentation.contract;

import c.a.b_2;
import net.brisator.tooliprime.marketplace.viewmarketplace.presentation.view.bouquets.BouquetsFragment;

public abstract class MarketPlaceContract {
  /**
   * Bound to BouquetsFragment. The nested builder has to name the same fragment.
   */
  public interface MarketPlaceSubcomponent extends b_2<BouquetsFragment> {
    interface MarketPlaceSubcomponentBuilder extends b_2.a_2<BouquetsFragment> {}
  }
}
