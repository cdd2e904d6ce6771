/*
 * Gives SeriesSearchFragment an AndroidInjector, named Builder, and the nested
 * AndroidInjector.Factory that makes instances of it.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.filter.SeriesSearchFragment;

public abstract class SearchWidgetComponent {
  
  public interface Builder extends dagger.android.AndroidInjector<SeriesSearchFragment> {
  
    interface Factory extends dagger.android.AndroidInjector.Factory<SeriesSearchFragment> {
    }
  }
}
