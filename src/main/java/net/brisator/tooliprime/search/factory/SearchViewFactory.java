package net.brisator.tooliprime.search.factory;

import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel;

public final class SearchViewFactory implements c.b.c_2 {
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

  /**
   * The FilterOptionsViewModel comes from createChannelScreen, and the component is queried on
   * every call.
   */
  public static FilterOptionsViewModel provideView(ScreenFactory component) {
    return c.b.f_2.b(component.createChannelScreen());
  }
}
