/*
 * Builds the NewsFeedRepository by taking a NewsFeedDataSource from its provider and passing it to
 * NewsFeedModule.provideNewsFeedRepository. Every get() repeats both steps, so this class does not
 * share one repository between callers. Whether a repository is shared is decided by whatever
 * wraps or scopes this factory.
 */
package net.brisator.toolidependency.newsfeed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource;
import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository;

public final class NewsFeedCacheFactory implements Factory {
  private final NewsFeedModule module;
  
  private final Provider<NewsFeedDataSource> dataSourceProvider;
  
  public NewsFeedCacheFactory(NewsFeedModule module, Provider<NewsFeedDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NewsFeedRepository provide() {
    // The data source is fetched first; a failure anywhere in that chain surfaces here.
    return provideCache(this.module, this.dataSourceProvider.get());
  }
  
  public static NewsFeedCacheFactory create(NewsFeedModule module, Provider<NewsFeedDataSource> dataSourceProvider) {
    return new NewsFeedCacheFactory(module, dataSourceProvider);
  }
  
  public static NewsFeedRepository provideCache(NewsFeedModule instance, NewsFeedDataSource dataSource) {
    // If the module returns null, a NullPointerException is thrown instead of a null repository
    // being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsFeedRepository(dataSource));
  }
}
