package net.brisator.toolidependency.unlockedvideo.di.module;

import c.b.c_2;
import c.b.f_2;
import javax.a.a_2;

import net.brisator.toolidependency.unlockedvideo.data.di.UnlockedVideoRepositoryImpl;
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository;

/**
 * Obtains the repository from UnlockedVideoModule by giving it a concrete
 * UnlockedVideoRepositoryImpl. Callers only ever see the result as the UnlockedVideoRepository
 * interface.
 */
public final class UnlockedVideoRepositoryFactory implements c_2 {
  private final UnlockedVideoModule module;

  private final a_2<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider;

  public UnlockedVideoRepositoryFactory(UnlockedVideoModule module,
      a_2<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider) {
    this.module = module;
    this.unlockedVideoRepositoryImplProvider = unlockedVideoRepositoryImplProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoRepository provide() {
    // A new Impl is requested from the provider on each call, while the module reference was fixed
    // at construction.
    return provideUnlockedVideoRepository(module, unlockedVideoRepositoryImplProvider.get());
  }

  public static UnlockedVideoRepositoryFactory create(UnlockedVideoModule module,
      a_2<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider) {
    return new UnlockedVideoRepositoryFactory(module, unlockedVideoRepositoryImplProvider);
  }

  /**
   * Builds the repository directly for callers that already hold both the module and an Impl,
   * bypassing the providers.
   */
  public static UnlockedVideoRepository provideUnlockedVideoRepository(UnlockedVideoModule instance,
      UnlockedVideoRepositoryImpl unlockedVideoRepositoryImpl) {
    return f_2.b(instance.provideUnlockedVideoRepository(unlockedVideoRepositoryImpl));
  }
}
