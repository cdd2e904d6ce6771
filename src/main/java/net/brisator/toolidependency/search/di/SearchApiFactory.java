package net.brisator.toolidependency.search.di;

import c.b.c_2;
import c.b.f_2;

import javax.a.a_2;

import net.brisator.toolidependency.search.data.remote.SearchAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Supplies the SearchAPI that the module creates from the user preferences.
 */
public final class SearchApiFactory implements c_2 {
  private final SearchModule apiCreator;

  private final a_2<UserPreferences> signInDataSourceProvider;

  public SearchApiFactory(
      SearchModule apiCreator, a_2<UserPreferences> signInDataSourceProvider) {
    this.apiCreator = apiCreator;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  /**
   * The preferences provider is asked on every call, while the module instance stays the same.
   */
  @Override
  public SearchAPI get() {
    return provideSearchApi(apiCreator, signInDataSourceProvider.get());
  }

  public static SearchApiFactory create(
      SearchModule apiCreator, a_2<UserPreferences> signInDataSourceProvider) {
    return new SearchApiFactory(apiCreator, signInDataSourceProvider);
  }

  /**
   * The module's result passes through f_2.b before it is returned.
   */
  public static SearchAPI provideSearchApi(
      SearchModule instance, UserPreferences signInDataSource) {
    return f_2.b(
        instance.provideSearchApi(signInDataSource));
  }
}
