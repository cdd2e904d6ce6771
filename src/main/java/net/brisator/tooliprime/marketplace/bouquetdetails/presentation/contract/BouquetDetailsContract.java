package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.contract;

import c.a.b_2;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BouquetChannelsFragment;

public abstract class BouquetDetailsContract {
  /**
   * Bound to BouquetChannelsFragment. The nested builder must name the same fragment type.
   */
  public interface BouquetDetailsSubcomponent extends b_2<BouquetChannelsFragment> {
    interface BouquetDetailsSubcomponentBuilder extends b_2.a_2<BouquetChannelsFragment> {}
  }
}
