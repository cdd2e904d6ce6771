package net.brisator.toolidependency.newsfeed.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource;
import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService;

/**
 * Yields the NewsFeedDataSource that the module builds from an API service.
 */
public final class NewsFeedDataSourceFactory implements c_2 {
  private final NewsFeedModule module;
  
  private final a_2<NewsFeedApiService> apiServiceProvider;
  
  public NewsFeedDataSourceFactory(NewsFeedModule module, a_2<NewsFeedApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * The API service is fetched from its provider on each call rather than held from construction.
   * The provider therefore decides whether instances are shared.
   */
  public NewsFeedDataSource provide() {
    return provideDataSource(this.module, this.apiServiceProvider.get());
  }
  
  public static NewsFeedDataSourceFactory create(NewsFeedModule module, a_2<NewsFeedApiService> apiServiceProvider) {
    return new NewsFeedDataSourceFactory(module, apiServiceProvider);
  }
  
  public static NewsFeedDataSource provideDataSource(NewsFeedModule instance, NewsFeedApiService apiService) {
    return f_2.b(instance.provideNewsFeedRemoteDataSource(apiService));
  }
}
