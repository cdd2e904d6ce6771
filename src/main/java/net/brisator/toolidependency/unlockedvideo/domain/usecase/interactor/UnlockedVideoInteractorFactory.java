/*
 * Builds an UnlockedVideoInteractor over an UnlockedVideoRepository from the held Provider. The
 * provider yields the UnlockedVideoRepository type, which is the type
 * UnlockedVideoRepositoryFactory produces. Each get() or provide() reads the provider once and
 * constructs a new interactor through newInstance.
 */
package net.brisator.toolidependency.unlockedvideo.domain.usecase.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.domain.UnlockedVideoInteractor;
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository;

public final class UnlockedVideoInteractorFactory implements Factory {
  private final Provider<UnlockedVideoRepository> unlockedVideoRepositoryProvider;

  public UnlockedVideoInteractorFactory(
      Provider<UnlockedVideoRepository> unlockedVideoRepositoryProvider) {
    this.unlockedVideoRepositoryProvider = unlockedVideoRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoInteractor provide() {
    return newInstance(unlockedVideoRepositoryProvider.get());
  }

  public static UnlockedVideoInteractorFactory create(
      Provider<UnlockedVideoRepository> unlockedVideoRepositoryProvider) {
    return new UnlockedVideoInteractorFactory(unlockedVideoRepositoryProvider);
  }

  /**
   * Static, so an interactor can be built directly from an existing repository without creating a
   * factory or provider.
   */
  public static UnlockedVideoInteractor newInstance(UnlockedVideoRepository unlockedVideoRepository) {
    return new UnlockedVideoInteractor(unlockedVideoRepository);
  }
}
