/*
 * Same pattern for MoviesWatchListFragment: an AndroidInjector subtype plus a nested
 * AndroidInjector.Factory subtype, with no members beyond what they inherit.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.MoviesWatchListFragment;

public abstract class WatchListPresenterBase {
  public interface WatchListBinding extends AndroidInjector<MoviesWatchListFragment> {
    interface WatchListBindingSub extends AndroidInjector.Factory<MoviesWatchListFragment> {
    }
  }
}
