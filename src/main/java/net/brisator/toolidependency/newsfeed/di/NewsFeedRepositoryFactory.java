/*
 * Produces a GetNewsFeedUseCase from two dependencies: a NewsFeedRepository from the cache
 * provider and the UserPreferences holding sign-in data. provide() fetches both and passes them to
 * NewsFeedModule.provideGetNewsFeedUseCase. That module method decides how they are combined. The
 * static provideRepository has the same effect for callers that already hold the module and both
 * arguments.
 */
package net.brisator.toolidependency.newsfeed.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository;
import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NewsFeedRepositoryFactory implements Factory {
  private final NewsFeedModule module;
  
  private final Provider<NewsFeedRepository> cacheProvider;
  
  private final Provider<UserPreferences> signInDataSourceProvider;
  
  public NewsFeedRepositoryFactory(NewsFeedModule module, Provider<NewsFeedRepository> cacheProvider, Provider<UserPreferences> signInDataSourceProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public GetNewsFeedUseCase provide() {
    // Java evaluates arguments from left to right, so the repository is fetched before the
    // preferences. If the repository provider throws, the preferences provider is never called.
    return provideRepository(this.module, this.cacheProvider.get(), this.signInDataSourceProvider.get());
  }
  
  public static NewsFeedRepositoryFactory create(NewsFeedModule module, Provider<NewsFeedRepository> cacheProvider, Provider<UserPreferences> signInDataSourceProvider) {
    return new NewsFeedRepositoryFactory(module, cacheProvider, signInDataSourceProvider);
  }
  
  public static GetNewsFeedUseCase provideRepository(NewsFeedModule instance, NewsFeedRepository cache, UserPreferences signInDataSource) {
    // A null use case from the module is rejected with a NullPointerException, so dependents never
    // receive null here.
    return Preconditions.checkNotNullFromProvides(instance.provideGetNewsFeedUseCase(cache, signInDataSource));
  }
}
