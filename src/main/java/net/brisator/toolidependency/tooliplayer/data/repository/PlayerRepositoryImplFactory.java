/*
 * Creates a PlayerRepositoryImpl backed by an ExoPlayerController taken from the held Provider.
 * Each provide() or get() call reads the provider once and passes the controller to newInstance,
 * returning a new repository every time. create offers a static way to build the factory from that
 * single provider.
 */
package net.brisator.toolidependency.tooliplayer.data.repository;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.tooliplayer.data.analytics.ExoPlayerController;

public final class PlayerRepositoryImplFactory implements Factory {
  private final Provider<ExoPlayerController> exoPlayerControllerProvider;

  public PlayerRepositoryImplFactory(Provider<ExoPlayerController> exoPlayerControllerProvider) {
    this.exoPlayerControllerProvider = exoPlayerControllerProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PlayerRepositoryImpl provide() {
    return newInstance(exoPlayerControllerProvider.get());
  }

  public static PlayerRepositoryImplFactory create(
      Provider<ExoPlayerController> exoPlayerControllerProvider) {
    return new PlayerRepositoryImplFactory(exoPlayerControllerProvider);
  }

  public static PlayerRepositoryImpl newInstance(ExoPlayerController exoPlayerController) {
    return new PlayerRepositoryImpl(exoPlayerController);
  }
}
