/*
 * Wraps a ScreenFactory as a Dagger Factory for SearchFilterViewModel. get() goes through
 * resolvePresenter() to providePresenter(), which calls createSearchScreen() on the stored
 * component on every call; nothing is cached here.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel;

public final class SearchPresenterFactory implements dagger.internal.Factory {
  private final ScreenFactory component;

  @Override
  public Object get() {
    return resolvePresenter();
  }

  public SearchPresenterFactory(ScreenFactory component) {
    this.component = component;
  }

  public SearchFilterViewModel resolvePresenter() {
    return providePresenter(component);
  }

  public static SearchPresenterFactory create(ScreenFactory component) {
    return new SearchPresenterFactory(component);
  }

  public static SearchFilterViewModel providePresenter(ScreenFactory component) {
    // checkNotNullFromProvides throws NullPointerException if createSearchScreen() returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createSearchScreen());
  }
}
