package net.brisator.toolidependency.tooliplayer.ads.domain.usecase;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.tooliplayer.ads.data.player.ExoPlayerAdapter;

/**
 * Creates an InteractiveAdsUseCase bound to an ExoPlayerAdapter. The adapter is fetched from the
 * provider on every provide() call.
 */
public final class InteractiveAdsUseCaseFactory implements c_2 {
  private final a_2<ExoPlayerAdapter> exoPlayerAdapterProvider;

  public InteractiveAdsUseCaseFactory(a_2<ExoPlayerAdapter> exoPlayerAdapterProvider) {
    this.exoPlayerAdapterProvider = exoPlayerAdapterProvider;
  }

  /**
   * Untyped entry point that returns the same InteractiveAdsUseCase that provide() builds.
   */
  @Override
  public Object get() {
    return provide();
  }

  public InteractiveAdsUseCase provide() {
    return newInstance(exoPlayerAdapterProvider.get());
  }

  public static InteractiveAdsUseCaseFactory create(
      a_2<ExoPlayerAdapter> exoPlayerAdapterProvider) {
    return new InteractiveAdsUseCaseFactory(exoPlayerAdapterProvider);
  }

  public static InteractiveAdsUseCase newInstance(ExoPlayerAdapter exoPlayerAdapter) {
    return new InteractiveAdsUseCase(exoPlayerAdapter);
  }
}
