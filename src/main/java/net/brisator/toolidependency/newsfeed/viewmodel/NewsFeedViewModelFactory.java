/*
 * Builds a NewsFeedViewModel around the GetNewsFeedUseCase taken from its provider. No module is
 * involved: the view model is created directly with its constructor.
 */
package net.brisator.toolidependency.newsfeed.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase;

public final class NewsFeedViewModelFactory implements Factory {
  private final Provider<GetNewsFeedUseCase> repositoryProvider;
  
  public NewsFeedViewModelFactory(Provider<GetNewsFeedUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public NewsFeedViewModel provide() {
    return provideViewModel(this.repositoryProvider.get());
  }
  
  public static NewsFeedViewModelFactory create(Provider<GetNewsFeedUseCase> repositoryProvider) {
    return new NewsFeedViewModelFactory(repositoryProvider);
  }
  
  public static NewsFeedViewModel provideViewModel(GetNewsFeedUseCase repository) {
    // The constructor is called directly, with no null check on the result. Each call yields a new
    // view model.
    return new NewsFeedViewModel(repository);
  }
}
