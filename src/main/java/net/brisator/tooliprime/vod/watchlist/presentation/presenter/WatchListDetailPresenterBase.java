/*
 * Declares, as nested types, an AndroidInjector for WatchListFragment and a Factory interface
 * whose create method builds an injector for a given fragment instance.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment;

public abstract class WatchListDetailPresenterBase {
  public interface WatchListDetailBinding extends AndroidInjector<WatchListFragment> {
    interface WatchListDetailBindingSub extends AndroidInjector.Factory<WatchListFragment> {
    }
  }
}
