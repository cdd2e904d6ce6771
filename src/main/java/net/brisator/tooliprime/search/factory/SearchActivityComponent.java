/*
 * Lets Dagger Android inject SearchFilterFragment: Builder is its AndroidInjector, and the nested
 * Factory creates such injectors.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchFilterFragment;

public abstract class SearchActivityComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<SearchFilterFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<SearchFilterFragment> {
    }
  }
}
