/*
 * Exposes the concrete UnlockedVideoRepositoryImpl as the UnlockedVideoRepository type by passing
 * it through RentTitleModule.provideUnlockedVideoRepository. get forwards to provide, which
 * fetches the implementation from its Provider and hands it, with the module, to newInstance. This
 * factory returns whatever the module method gives back for that implementation.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository;
import net.brisator.toolidependency.unlockedvideo.data.di.UnlockedVideoRepositoryImpl;

public final class UnlockedVideoUseCaseFactory implements Factory<UnlockedVideoRepository> {
  private final RentTitleModule module;

  private final Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryProvider;

  public UnlockedVideoUseCaseFactory(RentTitleModule module,
      Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryProvider) {
    this.module = module;
    this.unlockedVideoRepositoryProvider = unlockedVideoRepositoryProvider;
  }

  @Override
  public UnlockedVideoRepository get() {
    return provide();
   }

  public UnlockedVideoRepository provide() {
    return newInstance(module, unlockedVideoRepositoryProvider.get());
  }

  public static UnlockedVideoUseCaseFactory create(RentTitleModule module,
      Provider<UnlockedVideoRepositoryImpl> unlockedVideoRepositoryProvider) {
    return new UnlockedVideoUseCaseFactory(module, unlockedVideoRepositoryProvider);
  }

  public static UnlockedVideoRepository newInstance(RentTitleModule instance,
      UnlockedVideoRepositoryImpl unlockedVideoRepository) {
    // checkNotNull makes a null return from the module fail with NullPointerException rather than
    // hand a null repository to consumers.
    return Preconditions.checkNotNull(instance.provideUnlockedVideoRepository(unlockedVideoRepository));
  }
}
