package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import c.a.b_2;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.SeriesWatchListFragment;

public abstract class WatchListItemPresenterBase {
  /**
   * Both interfaces here take SeriesWatchListFragment as their type argument.
   */
  public interface WatchListItemBinding extends b_2<SeriesWatchListFragment> {
    interface WatchListItemBindingSub extends b_2.a_2<SeriesWatchListFragment> {
    }
  }
}
