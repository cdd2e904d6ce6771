/*
 * Wraps a TitleAcquiredActionRepository from an injected provider in a new
 * TitleAcquiredActionUseCase. get() goes through provideSource, which resolves the repository when
 * called and passes it to the static createSource.
 */
package net.brisator.toolidependency.vod.vodaction.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.vodaction.repository.TitleAcquiredActionRepository;

public final class VodActionSourceProvider implements Factory {
  private final Provider<TitleAcquiredActionRepository> repositoryProvider;

  public VodActionSourceProvider(Provider<TitleAcquiredActionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    return provideSource();
  }

  public TitleAcquiredActionUseCase provideSource() {
    return createSource(repositoryProvider.get());
  }

  public static VodActionSourceProvider create(Provider<TitleAcquiredActionRepository> repositoryProvider) {
    return new VodActionSourceProvider(repositoryProvider);
  }

  public static TitleAcquiredActionUseCase createSource(TitleAcquiredActionRepository repository) {
    // Because this uses new, each call returns a distinct, non-null use case.
    return new TitleAcquiredActionUseCase(repository);
  }
}
