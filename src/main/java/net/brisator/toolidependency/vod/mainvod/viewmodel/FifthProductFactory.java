/*
 * Creates a CollectionsViewModel from a VodFetchUseCase supplied by a javax.inject.Provider; get
 * delegates to provide, which asks the provider for a use case and passes it to newInstance.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodFetchUseCase;

public final class FifthProductFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<VodFetchUseCase> provider;

  public FifthProductFactory(javax.inject.Provider<VodFetchUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CollectionsViewModel provide() {
    // Each call builds a new view model; whether the use case is shared depends on the provider.
    return newInstance(provider.get());
  }

  public static FifthProductFactory create(javax.inject.Provider<VodFetchUseCase> provider) {
    return new FifthProductFactory(provider);
  }

  public static CollectionsViewModel newInstance(VodFetchUseCase useCase) {
    return new CollectionsViewModel(useCase);
  }
}
