package net.brisator.tooliprime.vod.watchlist.presentation.presenter;

import c.a.b_2;
import net.brisator.tooliprime.vod.watchlist.presentation.view.fragment.WatchListFragment;

public abstract class WatchListDetailPresenterBase {
  /**
   * Same shape as the other bindings, but both interfaces take WatchListFragment.
   */
  public interface WatchListDetailBinding extends b_2<WatchListFragment> {
    interface WatchListDetailBindingSub extends b_2.a_2<WatchListFragment> {
    }
  }
}
