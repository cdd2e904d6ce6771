package net.brisator.toolidependency.newsfeed.viewmodel;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase;

/**
 * Takes no module; the view model is constructed directly.
 */
public final class NewsFeedViewModelFactory implements c_2 {
  private final a_2<GetNewsFeedUseCase> repositoryProvider;
  
  public NewsFeedViewModelFactory(a_2<GetNewsFeedUseCase> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * Each call constructs a new NewsFeedViewModel. The use case inside is shared only if its
   * provider returns the same instance.
   */
  public NewsFeedViewModel provide() {
    return provideViewModel(this.repositoryProvider.get());
  }
  
  public static NewsFeedViewModelFactory create(a_2<GetNewsFeedUseCase> repositoryProvider) {
    return new NewsFeedViewModelFactory(repositoryProvider);
  }
  
  public static NewsFeedViewModel provideViewModel(GetNewsFeedUseCase repository) {
    return new NewsFeedViewModel(repository);
  }
}
