package net.brisator.toolidependency.unlockedvideo.domain.usecase.interactor;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository;

/**
 * Creates an UnlockedVideoInteractor over whatever UnlockedVideoRepository the provider yields. A
 * new interactor is built for each provide() call.
 */
public final class UnlockedVideoInteractorFactory implements c_2 {
  private final a_2<UnlockedVideoRepository> unlockedVideoRepositoryProvider;

  public UnlockedVideoInteractorFactory(
      a_2<UnlockedVideoRepository> unlockedVideoRepositoryProvider) {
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
      a_2<UnlockedVideoRepository> unlockedVideoRepositoryProvider) {
    return new UnlockedVideoInteractorFactory(unlockedVideoRepositoryProvider);
  }

  /**
   * Accepts the repository interface type, so any implementation can be passed here.
   */
  public static UnlockedVideoInteractor newInstance(UnlockedVideoRepository unlockedVideoRepository) {
    return new UnlockedVideoInteractor(unlockedVideoRepository);
  }
}
