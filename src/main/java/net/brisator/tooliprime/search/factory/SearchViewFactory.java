/*
 * Dagger Factory that yields FilterOptionsViewModel. get() passes through resolveView() and
 * provideView(), which call the stored ScreenFactory's createChannelScreen() anew on each call.
 */
package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;

public final class SearchViewFactory implements dagger.internal.Factory {
  private final ScreenFactory component;

  @Override
  public Object get() {
    return resolveView();
  }

  public SearchViewFactory(ScreenFactory component) {
    this.component = component;
  }

  public FilterOptionsViewModel resolveView() {
    return provideView(component);
  }

  public static SearchViewFactory create(ScreenFactory component) {
    return new SearchViewFactory(component);
  }

  public static FilterOptionsViewModel provideView(ScreenFactory component) {
    // A null from createChannelScreen() is rejected with NullPointerException instead of being
    // returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createChannelScreen());
  }
}
