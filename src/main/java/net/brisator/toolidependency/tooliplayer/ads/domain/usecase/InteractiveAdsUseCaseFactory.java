/*
 * Produces an InteractiveAdsUseCase wrapped around an ExoPlayerAdapter. provide() fetches the
 * adapter from its Provider on each call and passes it to newInstance, so each get() or provide()
 * returns a new use case. Whether the adapter is shared between use cases depends on the injected
 * provider. create differs from the constructor only in being static.
 */
package net.brisator.toolidependency.tooliplayer.ads.domain.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.tooliplayer.presentation.player.adapter.ExoPlayerAdapter;
import net.brisator.toolidependency.tooliplayer.repository.InteractiveAdsUseCase;

public final class InteractiveAdsUseCaseFactory implements Factory {
  private final Provider<ExoPlayerAdapter> exoPlayerAdapterProvider;

  public InteractiveAdsUseCaseFactory(Provider<ExoPlayerAdapter> exoPlayerAdapterProvider) {
    this.exoPlayerAdapterProvider = exoPlayerAdapterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public InteractiveAdsUseCase provide() {
    return newInstance(exoPlayerAdapterProvider.get());
  }

  public static InteractiveAdsUseCaseFactory create(
      Provider<ExoPlayerAdapter> exoPlayerAdapterProvider) {
    return new InteractiveAdsUseCaseFactory(exoPlayerAdapterProvider);
  }

  public static InteractiveAdsUseCase newInstance(ExoPlayerAdapter exoPlayerAdapter) {
    return new InteractiveAdsUseCase(exoPlayerAdapter);
  }
}
