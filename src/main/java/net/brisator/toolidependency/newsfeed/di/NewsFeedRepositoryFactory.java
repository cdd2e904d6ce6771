package net.brisator.toolidependency.newsfeed.di;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository;
import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Supplies a GetNewsFeedUseCase, not a repository. get() returns the same value as provide(), only
 * typed as Object.
 */
public final class NewsFeedRepositoryFactory implements c_2 {
  private final NewsFeedModule module;
  
  private final a_2<NewsFeedRepository> cacheProvider;
  
  private final a_2<UserPreferences> signInDataSourceProvider;
  
  public NewsFeedRepositoryFactory(NewsFeedModule module, a_2<NewsFeedRepository> cacheProvider, a_2<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Both providers are read on every call, the cache first and then the preferences, because Java
   * evaluates arguments left to right.
   */
  public GetNewsFeedUseCase provide() {
    return provideRepository(this.module, this.cacheProvider.get(), this.signInDataSourceProvider.get());
  }
  
  public static NewsFeedRepositoryFactory create(NewsFeedModule module, a_2<NewsFeedRepository> cacheProvider, a_2<UserPreferences> signInDataSourceProvider) {
    return new NewsFeedRepositoryFactory(module, cacheProvider, signInDataSourceProvider);
  }
  
  /**
   * Static, so the use case can be built from ready instances without a factory.
   */
  public static GetNewsFeedUseCase provideRepository(NewsFeedModule instance, NewsFeedRepository cache, UserPreferences signInDataSource) {
    return f_2.b(instance.provideGetNewsFeedUseCase(cache, signInDataSource));
  }
}
