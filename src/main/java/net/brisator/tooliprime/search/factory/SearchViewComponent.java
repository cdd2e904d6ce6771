/*
 * Declares Builder as the AndroidInjector for SearchChannelsFragment and its nested Factory as the
 * AndroidInjector.Factory for it.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SearchChannelsFragment;

public abstract class SearchViewComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<SearchChannelsFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<SearchChannelsFragment> {
    }
  }
}
