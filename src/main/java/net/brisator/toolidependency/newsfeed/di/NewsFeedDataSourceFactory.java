/*
 * Creates the NewsFeedDataSource by fetching a NewsFeedApiService and passing it to
 * NewsFeedModule.provideNewsFeedRemoteDataSource. It is the middle link of the news feed chain: it
 * depends on the API service factory and feeds the repository factory above it. Because provide()
 * calls the module again on each get(), each call yields whatever object the module method returns
 * that time.
 */
package net.brisator.toolidependency.newsfeed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource;
import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService;

public final class NewsFeedDataSourceFactory implements Factory {
  private final NewsFeedModule module;
  
  private final Provider<NewsFeedApiService> apiServiceProvider;
  
  public NewsFeedDataSourceFactory(NewsFeedModule module, Provider<NewsFeedApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NewsFeedDataSource provide() {
    // The API service is fetched from its provider on every call; nothing is stored between calls.
    return provideDataSource(this.module, this.apiServiceProvider.get());
  }
  
  public static NewsFeedDataSourceFactory create(NewsFeedModule module, Provider<NewsFeedApiService> apiServiceProvider) {
    return new NewsFeedDataSourceFactory(module, apiServiceProvider);
  }
  
  public static NewsFeedDataSource provideDataSource(NewsFeedModule instance, NewsFeedApiService apiService) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsFeedRemoteDataSource(apiService));
  }
}
