package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchMoviesFragment;

public abstract class SearchFragmentComponent {
  
  /**
   * Builder and its nested Factory are both typed to SearchMoviesFragment.
   */
  public interface Builder extends c.a.b_2<SearchMoviesFragment> {
  
    interface Factory extends c.a.b_2.a_2<SearchMoviesFragment> {
    }
  }
}
