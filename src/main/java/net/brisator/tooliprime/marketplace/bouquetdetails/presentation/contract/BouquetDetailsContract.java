/*
 * Declares the dagger.android subcomponent that injects a BouquetChannelsFragment, plus the nested
 * AndroidInjector.Factory that creates it for a given fragment through create(fragment).
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.contract;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors.BouquetChannelsFragment;

public abstract class BouquetDetailsContract {
  public interface BouquetDetailsSubcomponent extends AndroidInjector<BouquetChannelsFragment> {
    interface BouquetDetailsSubcomponentBuilder extends AndroidInjector.Factory<BouquetChannelsFragment> {}
  }
}
