/*
 * Supplies a new SearchStateViewModel on each request: get() calls createResultView(), which calls
 * the static createResultViewInstance() that does the construction.
 */
package net.brisator.tooliprime.search.presentation.providers;

public final class SearchResultProvider implements dagger.internal.Factory {
  @Override
  public Object get() {
    return createResultView();
  }

  public net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel createResultView(
      ) {
    return createResultViewInstance();
  }

  public static SearchResultProvider getInstance() {
    return SingletonHolder.instance;
  }

  public static net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel createResultViewInstance(
      ) {
    return new net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel();
  }

  /**
   * The nested class delays building the single provider until getInstance() first reads it, and
   * JVM class initialization runs that once.
   */
  private static final class SingletonHolder {
    private static final SearchResultProvider instance = new SearchResultProvider();
  }
}
