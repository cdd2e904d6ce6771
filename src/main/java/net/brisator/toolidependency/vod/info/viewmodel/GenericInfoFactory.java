/*
 * Produces VodSimilarTitlesViewModel objects for a chosen Title subtype T. Each get() asks the
 * stored Provider for a VodPagedTitlesUseCase<T> and hands it to newInstance, which constructs the
 * view model. Because create and newInstance are static generic methods, T is inferred at each
 * call site rather than fixed by the class.
 */
package net.brisator.toolidependency.vod.info.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.info.domain.usecase.VodPagedTitlesUseCase;
import net.brisator.toolidependency.vod.model.Title;

public final class GenericInfoFactory<T extends Title> implements Factory<VodSimilarTitlesViewModel<T>> {
  private final Provider<VodPagedTitlesUseCase<T>> controllerProvider;

  public GenericInfoFactory(Provider<VodPagedTitlesUseCase<T>> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public VodSimilarTitlesViewModel<T> get() {
    // A new view model is returned on every call. The use case is fetched at this moment, not when
    // the factory is built.
    return newInstance(controllerProvider.get());
  }

  public static <T extends Title> GenericInfoFactory<T> create(
      Provider<VodPagedTitlesUseCase<T>> controllerProvider) {
    return new GenericInfoFactory<T>(controllerProvider);
  }

  /**
   * Takes a ready use case instead of a Provider, so the view model can be built without any
   * Provider.
   */
  public static <T extends Title> VodSimilarTitlesViewModel<T> newInstance(
      VodPagedTitlesUseCase<T> controllerProvider) {
    return new VodSimilarTitlesViewModel<T>(controllerProvider);
  }
}
