package net.brisator.toolidependency.newsfeed.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource;
import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository;

/**
 * Yields the NewsFeedRepository that the module builds from a data source.
 */
public final class NewsFeedCacheFactory implements c_2 {
  private final NewsFeedModule module;
  
  private final a_2<NewsFeedDataSource> dataSourceProvider;
  
  public NewsFeedCacheFactory(NewsFeedModule module, a_2<NewsFeedDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * The constructor resolves nothing. The data source provider is first read here, so a null
   * provider only fails here, with a NullPointerException.
   */
  public NewsFeedRepository provide() {
    return provideCache(this.module, this.dataSourceProvider.get());
  }
  
  public static NewsFeedCacheFactory create(NewsFeedModule module, a_2<NewsFeedDataSource> dataSourceProvider) {
    return new NewsFeedCacheFactory(module, dataSourceProvider);
  }
  
  public static NewsFeedRepository provideCache(NewsFeedModule instance, NewsFeedDataSource dataSource) {
    return f_2.b(instance.provideNewsFeedRepository(dataSource));
  }
}
