/*
 * Creates a DiscoveryVodsViewModel for a given Title subtype from a VodDiscoveryUseCase of that
 * same subtype, obtained through a provider; get delegates to provide, which delegates to
 * newInstance.
 */
package net.brisator.toolidependency.vod.mainvod.viewmodel;

import net.brisator.toolidependency.vod.mainvod.factory.VodDiscoveryUseCase;
import net.brisator.toolidependency.vod.model.Title;

public final class GenericProductFactory<T extends Title> implements dagger.internal.Factory {
  /**
   * Because the provider is typed on T, this factory can only pair a use case and a view model
   * over the same Title subtype.
   */
  private final javax.inject.Provider<VodDiscoveryUseCase<T>> provider;

  public GenericProductFactory(javax.inject.Provider<VodDiscoveryUseCase<T>> provider) {
    this.provider = provider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public DiscoveryVodsViewModel<T> provide() {
    return newInstance(provider.get());
  }

  public static <T extends Title> GenericProductFactory<T> create(
      javax.inject.Provider<VodDiscoveryUseCase<T>> provider) {
    return new GenericProductFactory<T>(provider);
  }

  public static <T extends Title> DiscoveryVodsViewModel<T> newInstance(
      VodDiscoveryUseCase<T> vodDiscoveryUseCase) {
    return new DiscoveryVodsViewModel<T>(vodDiscoveryUseCase);
  }
}
