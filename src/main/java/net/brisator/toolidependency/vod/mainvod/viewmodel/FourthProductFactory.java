/*
 * Creates a CollectionTitlesViewModel from a VodFetchUseCase supplied by a javax.inject.Provider;
 * get delegates to provide, which asks the provider for a use case and passes it to newInstance.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodFetchUseCase;

public final class FourthProductFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<VodFetchUseCase> provider;

  public FourthProductFactory(javax.inject.Provider<VodFetchUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CollectionTitlesViewModel provide() {
    // Each call builds a new view model; whether the use case is shared depends on the provider.
    return newInstance(provider.get());
  }

  public static FourthProductFactory create(javax.inject.Provider<VodFetchUseCase> provider) {
    return new FourthProductFactory(provider);
  }

  public static CollectionTitlesViewModel newInstance(VodFetchUseCase useCase) {
    return new CollectionTitlesViewModel(useCase);
  }
}
