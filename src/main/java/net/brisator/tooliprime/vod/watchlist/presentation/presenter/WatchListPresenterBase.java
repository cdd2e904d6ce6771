package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import c.a.b_2;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.MoviesWatchListFragment;

public abstract class WatchListPresenterBase {
  /**
   * Binding for MoviesWatchListFragment, and the nested interface takes the same type argument.
   */
  public interface WatchListBinding extends b_2<MoviesWatchListFragment> {
    interface WatchListBindingSub extends b_2.a_2<MoviesWatchListFragment> {
    }
  }
}
