/*
 * Nests an AndroidInjector type for SeriesWatchListFragment, whose inject call fills that
 * fragment's fields, and a matching AndroidInjector.Factory that creates such an injector per
 * fragment.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.SeriesWatchListFragment;

public abstract class WatchListItemPresenterBase {
  public interface WatchListItemBinding extends AndroidInjector<SeriesWatchListFragment> {
    interface WatchListItemBindingSub extends AndroidInjector.Factory<SeriesWatchListFragment> {
    }
  }
}
