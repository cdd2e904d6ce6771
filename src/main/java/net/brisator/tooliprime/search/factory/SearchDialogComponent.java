/*
 * Dagger Android hook for SearchFragment, with Builder as its AndroidInjector and the nested
 * Factory building those injectors.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchFragment;

public abstract class SearchDialogComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<SearchFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<SearchFragment> {
    }
  }
}
