/*
 * Exposes an UnlockedVideoRepositoryImpl as the UnlockedVideoRepository type by passing it through
 * UnlockedVideoModule.provideUnlockedVideoRepository. provide() reads the implementation from its
 * Provider on every call. It hands that implementation, with the stored module, to the static
 * provideUnlockedVideoRepository. Each call therefore gets whatever the module returns for that
 * implementation.
 */
package net.brisator.toolidependency.unlockedvideo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.api.UnlockedVideoModule;
import net.brisator.toolidependency.unlockedvideo.data.di.UnlockedVideoRepositoryImpl;
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository;

public final class UnlockedVideoRepositoryFactory implements Factory {
  private final UnlockedVideoModule module;

  private final Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider;

  public UnlockedVideoRepositoryFactory(UnlockedVideoModule module,
      Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider) {
    this.module = module;
    this.unlockedVideoRepositoryImplProvider = unlockedVideoRepositoryImplProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UnlockedVideoRepository provide() {
    return provideUnlockedVideoRepository(module, unlockedVideoRepositoryImplProvider.get());
  }

  public static UnlockedVideoRepositoryFactory create(UnlockedVideoModule module,
      Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryImplProvider) {
    return new UnlockedVideoRepositoryFactory(module, unlockedVideoRepositoryImplProvider);
  }

  /**
   * The module's return value is checked with Preconditions.checkNotNullFromProvides, which throws
   * NullPointerException on null, so callers of provide never receive a null repository.
   */
  public static UnlockedVideoRepository provideUnlockedVideoRepository(UnlockedVideoModule instance,
      UnlockedVideoRepositoryImpl unlockedVideoRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnlockedVideoRepository(unlockedVideoRepositoryImpl));
  }
}
