package net.brisator.toolidependency.newsfeed.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Yields the module's NewsFeedApiService, which depends only on UserPreferences.
 */
public final class NewsFeedApiServiceFactory implements c_2 {
  private final NewsFeedModule module;
  
  private final a_2<UserPreferences> signInDataSourceProvider;
  
  public NewsFeedApiServiceFactory(NewsFeedModule module, a_2<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Preferences are read at each call, so every API service is built from whatever the provider
   * returns at that moment.
   */
  public NewsFeedApiService provide() {
    return provideApiService(this.module, this.signInDataSourceProvider.get());
  }
  
  public static NewsFeedApiServiceFactory create(NewsFeedModule module, a_2<UserPreferences> signInDataSourceProvider) {
    return new NewsFeedApiServiceFactory(module, signInDataSourceProvider);
  }
  
  public static NewsFeedApiService provideApiService(NewsFeedModule instance, UserPreferences signInDataSource) {
    return f_2.b(instance.provideNewsFeedApiService(signInDataSource));
  }
}
