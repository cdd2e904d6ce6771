package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchFragment;

public abstract class SearchDialogComponent {
  
  /**
   * Builder and its nested Factory are both typed to SearchFragment.
   */
  public interface Builder extends c.a.b_2<SearchFragment> {
  
    interface Factory extends c.a.b_2.a_2<SearchFragment> {
    }
  }
}
