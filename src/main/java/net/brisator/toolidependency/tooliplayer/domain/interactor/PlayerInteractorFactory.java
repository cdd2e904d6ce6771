/*
 * Creates a PlayerInteractor over a PlayerRepository obtained from the held Provider. The provider
 * yields the PlayerRepository type rather than a concrete class, so whichever binding backs it
 * decides which repository the interactor uses. Each provide() or get() call builds a new
 * interactor via newInstance.
 */
package net.brisator.toolidependency.tooliplayer.domain.interactor;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.tooliplayer.domain.repository.PlayerRepository;
import net.brisator.toolidependency.tooliplayer.factory.PlayerInteractor;

public final class PlayerInteractorFactory implements Factory {
  private final Provider<PlayerRepository> playerRepositoryProvider;

  public PlayerInteractorFactory(Provider<PlayerRepository> playerRepositoryProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public PlayerInteractor provide() {
    return newInstance(playerRepositoryProvider.get());
  }

  public static PlayerInteractorFactory create(Provider<PlayerRepository> playerRepositoryProvider) {
    return new PlayerInteractorFactory(playerRepositoryProvider);
  }

  public static PlayerInteractor newInstance(PlayerRepository playerRepository) {
    return new PlayerInteractor(playerRepository);
  }
}
