package net.brisator.toolidependency.data.repository.remote;

import c.b.c_2;

import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource;

/**
 * Builds RemoteUpdateRepository from a RemoteConfigDataSource, the type SettingsLanguageFactory
 * produces. Despite its name, it is not a use case.
 */
public final class LanguageUseCaseFactory implements c_2<RemoteUpdateRepository> {
  private final javax.a.a_2<RemoteConfigDataSource> repositoryProvider;

  public LanguageUseCaseFactory(javax.a.a_2<RemoteConfigDataSource> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoteUpdateRepository get() {
    // A new repository is made on every call.
    return create(repositoryProvider.get());
  }

  public static LanguageUseCaseFactory create(
      javax.a.a_2<RemoteConfigDataSource> repositoryProvider) {
    return new LanguageUseCaseFactory(repositoryProvider);
  }

  public static RemoteUpdateRepository create(RemoteConfigDataSource repository) {
    return new RemoteUpdateRepository(repository);
  }
}
