/*
 * Supplies a new FilterOptionsViewModel on each request: get() calls createFilter(), which calls
 * the static createFilterInstance() that does the construction.
 */
package net.brisator.tooliprime.search.presentation.providers;

public final class SearchFilterProvider implements dagger.internal.Factory {
  @Override
  public Object get() {
    return createFilter();
  }

  public net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel createFilter(
      ) {
    return createFilterInstance();
  }

  public static SearchFilterProvider getInstance() {
    return SingletonHolder.instance;
  }

  public static net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel createFilterInstance(
      ) {
    return new net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel();
  }

  /**
   * Holder idiom: the JVM initializes this class, and so the shared provider, only on the first
   * getInstance() call.
   */
  private static final class SingletonHolder {
    private static final SearchFilterProvider instance = new SearchFilterProvider();
  }
}
