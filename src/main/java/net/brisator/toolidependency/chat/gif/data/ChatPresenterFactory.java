package net.brisator.toolidependency.chat.gif.data;

import c.b.c_2;

import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSource;

/**
 * Produces a GifRepositoryImpl wrapping the GifRemoteDataSource that repositoryProvider returns.
 */
public final class ChatPresenterFactory implements c_2<GifRepositoryImpl> {
  private final javax.a.a_2<GifRemoteDataSource> repositoryProvider;

  public ChatPresenterFactory(javax.a.a_2<GifRemoteDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GifRepositoryImpl get() {
    return providePresenter(repositoryProvider.get());
  }

  public static ChatPresenterFactory create(
      javax.a.a_2<GifRemoteDataSource> repositoryProvider) {
    return new ChatPresenterFactory(repositoryProvider);
  }

  /**
   * A new repository on each call; no instance is shared here.
   */
  public static GifRepositoryImpl providePresenter(GifRemoteDataSource repository) {
    return new GifRepositoryImpl(repository);
  }
}
