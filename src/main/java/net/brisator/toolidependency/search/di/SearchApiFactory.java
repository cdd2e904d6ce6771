/*
 * Supplies the SearchAPI by passing the current UserPreferences to SearchModule.provideSearchApi.
 * The module is held directly, while the preferences are resolved from their provider on each
 * get(). The static provideSearchApi does the same work for callers that already hold both values.
 */
package net.brisator.toolidependency.search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.search.data.remote.SearchAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class SearchApiFactory implements Factory {
  private final SearchModule apiCreator;

  private final Provider<UserPreferences> signInDataSourceProvider;

  public SearchApiFactory(
      SearchModule apiCreator, Provider<UserPreferences> signInDataSourceProvider) {
    this.apiCreator = apiCreator;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }

  @Override
  public SearchAPI get() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of the null reaching callers of get().
    return provideSearchApi(apiCreator, signInDataSourceProvider.get());
  }

  public static SearchApiFactory create(
      SearchModule apiCreator, Provider<UserPreferences> signInDataSourceProvider) {
    return new SearchApiFactory(apiCreator, signInDataSourceProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SearchAPI provideSearchApi(
      SearchModule instance, UserPreferences signInDataSource) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSearchApi(signInDataSource));
  }
}
