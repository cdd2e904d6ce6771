/*
 * Declares the AndroidInjector for SearchMoviesFragment as Builder, plus the nested
 * AndroidInjector.Factory that creates it.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchMoviesFragment;

public abstract class SearchFragmentComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<SearchMoviesFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<SearchMoviesFragment> {
    }
  }
}
