package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SeriesSearchFragment;

public abstract class SearchWidgetComponent {
  
  /**
   * Builder and its nested Factory are both typed to SeriesSearchFragment.
   */
  public interface Builder extends c.a.b_2<SeriesSearchFragment> {
  
    interface Factory extends c.a.b_2.a_2<SeriesSearchFragment> {
    }
  }
}
