package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchChannelsFragment;

public abstract class SearchViewComponent {
  
  /**
   * Builder and its nested Factory are both typed to SearchChannelsFragment.
   */
  public interface Builder extends c.a.b_2<SearchChannelsFragment> {
  
    interface Factory extends c.a.b_2.a_2<SearchChannelsFragment> {
    }
  }
}
