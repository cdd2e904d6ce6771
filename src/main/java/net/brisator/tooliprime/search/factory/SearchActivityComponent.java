package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchFilterFragment;

public abstract class SearchActivityComponent {
  
  /**
   * Builder and its nested Factory are both typed to SearchFilterFragment.
   */
  public interface Builder extends c.a.b_2<SearchFilterFragment> {
  
    interface Factory extends c.a.b_2.a_2<SearchFilterFragment> {
    }
  }
}
