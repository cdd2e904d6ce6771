/*
 * Supplies a NewsFeedApiService by taking a UserPreferences from its provider and passing it to
 * NewsFeedModule.provideNewsFeedApiService. get() hands off to provide(), which fetches the
 * preferences again on every call and keeps nothing itself. Any sharing of the service therefore
 * depends on how this factory is wrapped by its caller. The static provideApiService lets code
 * that already holds the module and preferences build the service without a factory instance.
 */
package net.brisator.toolidependency.newsfeed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NewsFeedApiServiceFactory implements Factory {
  private final NewsFeedModule module;
  
  private final Provider<UserPreferences> signInDataSourceProvider;
  
  public NewsFeedApiServiceFactory(NewsFeedModule module, Provider<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NewsFeedApiService provide() {
    // The preferences are fetched before the module method runs, so a failure inside that provider
    // stops the call before any service is built.
    return provideApiService(this.module, this.signInDataSourceProvider.get());
  }
  
  public static NewsFeedApiServiceFactory create(NewsFeedModule module, Provider<UserPreferences> signInDataSourceProvider) {
    return new NewsFeedApiServiceFactory(module, signInDataSourceProvider);
  }
  
  public static NewsFeedApiService provideApiService(NewsFeedModule instance, UserPreferences signInDataSource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null service never reaches a dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsFeedApiService(signInDataSource));
  }
}
