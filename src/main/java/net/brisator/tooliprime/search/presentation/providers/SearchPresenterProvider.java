/*
 * Supplies a new SearchFilterViewModel on each request: get() calls createPresenter(), which calls
 * the static createPresenterInstance() that does the construction.
 */
package net.brisator.tooliprime.search.presentation.providers;

public final class SearchPresenterProvider implements dagger.internal.Factory {
  @Override
  public Object get() {
    return createPresenter();
  }

  public net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel createPresenter() {
    return createPresenterInstance();
  }

  public static SearchPresenterProvider getInstance() {
    return SingletonHolder.presenter;
  }

  public static net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel createPresenterInstance() {
    return new net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel();
  }

  /**
   * Holder idiom: the shared provider is created on the first getInstance() call, and class
   * initialization makes that happen once.
   */
  private static final class SingletonHolder {
    private static final SearchPresenterProvider presenter = new SearchPresenterProvider();
  }
}
