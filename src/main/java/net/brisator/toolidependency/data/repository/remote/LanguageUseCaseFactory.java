/*
 * Turns a RemoteConfigDataSource into a RemoteUpdateRepository for Dagger. get() asks the provider
 * for a source on each call and passes it to a fresh repository.
 */
package net.brisator.toolidependency.data.repository.remote;

import dagger.internal.Factory;

import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource;

public final class LanguageUseCaseFactory implements Factory<RemoteUpdateRepository> {
  private final javax.inject.Provider<RemoteConfigDataSource> repositoryProvider;

  public LanguageUseCaseFactory(javax.inject.Provider<RemoteConfigDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoteUpdateRepository get() {
    return create(repositoryProvider.get());
  }

  public static LanguageUseCaseFactory create(
      javax.inject.Provider<RemoteConfigDataSource> repositoryProvider) {
    return new LanguageUseCaseFactory(repositoryProvider);
  }

  /**
   * This is the direct construction path and needs no provider. get() also goes through here, so
   * both routes build the repository the same way.
   */
  public static RemoteUpdateRepository create(RemoteConfigDataSource repository) {
    return new RemoteUpdateRepository(repository);
  }
}
