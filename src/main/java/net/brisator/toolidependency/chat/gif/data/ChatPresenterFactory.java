/*
 * Builds a GifRepositoryImpl around a GifRemoteDataSource taken from its provider. There is no
 * module: the repository is constructed directly.
 */
package net.brisator.toolidependency.chat.gif.data;

import dagger.internal.Factory;

import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSource;

public final class ChatPresenterFactory implements Factory<GifRepositoryImpl> {
  private final javax.inject.Provider<GifRemoteDataSource> repositoryProvider;

  public ChatPresenterFactory(javax.inject.Provider<GifRemoteDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GifRepositoryImpl get() {
    // Each call takes the remote source from the provider again and returns a new repository.
    return providePresenter(repositoryProvider.get());
  }

  public static ChatPresenterFactory create(
      javax.inject.Provider<GifRemoteDataSource> repositoryProvider) {
    return new ChatPresenterFactory(repositoryProvider);
  }

  public static GifRepositoryImpl providePresenter(GifRemoteDataSource repository) {
    // No null check is done here, because the constructor either returns an object or throws.
    return new GifRepositoryImpl(repository);
  }
}
