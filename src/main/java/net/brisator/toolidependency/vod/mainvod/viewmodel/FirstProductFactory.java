/*
 * Creates a CreditsViewModel from a VodListUseCase supplied by a javax.inject.Provider; get
 * delegates to provide, which asks the provider for a use case and passes it to newInstance.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodListUseCase;

public final class FirstProductFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<VodListUseCase> provider;

  public FirstProductFactory(javax.inject.Provider<VodListUseCase> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CreditsViewModel provide() {
    // Each call builds a new view model; whether the use case is shared depends on the provider.
    return newInstance(provider.get());
  }

  public static FirstProductFactory create(javax.inject.Provider<VodListUseCase> provider) {
    return new FirstProductFactory(provider);
  }

  public static CreditsViewModel newInstance(VodListUseCase vodListUseCase) {
    return new CreditsViewModel(vodListUseCase);
  }
}
