/*
 * Follows the same pattern as the other search factories, for SearchStateViewModel: each get()
 * calls createVodScreen() on the stored ScreenFactory again and returns that result.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel;

public final class SearchRouterFactory implements dagger.internal.Factory {
  private final ScreenFactory component;

  @Override
  public Object get() {
    return resolveRouter();
  }

  /**
   * The component is not checked here, so a null one fails with NullPointerException only when
   * get() runs.
   */
  public SearchRouterFactory(ScreenFactory component) {
    this.component = component;
  }

  public SearchStateViewModel resolveRouter() {
    return provideRouter(component);
  }

  public static SearchRouterFactory create(ScreenFactory component) {
    return new SearchRouterFactory(component);
  }

  public static SearchStateViewModel provideRouter(ScreenFactory component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createVodScreen());
  }
}
