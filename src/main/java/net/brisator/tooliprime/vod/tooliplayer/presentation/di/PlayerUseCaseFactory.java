/*
 * Exposes a PlayerRepositoryImpl as the PlayerRepository interface by passing it through
 * PlayerModule.bindPlayerRepository. get resolves the implementation, and the static method hands
 * it to the module. checkNotNullFromProvides turns a null into a NullPointerException. Code that
 * asks for PlayerRepository therefore receives whatever the module returns for that
 * implementation.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.tooliplayer.domain.repository.PlayerRepository;
import net.brisator.toolidependency.tooliplayer.data.repository.PlayerRepositoryImpl;

public final class PlayerUseCaseFactory implements Factory<PlayerRepository> {
  private final PlayerModule module;

  /**
   * Supplies the concrete implementation. How it is built is decided by its own binding, not by
   * this class.
   */
  private final Provider<PlayerRepositoryImpl> repositoryImplProvider;

  public PlayerUseCaseFactory(
      PlayerModule module, Provider<PlayerRepositoryImpl> repositoryImplProvider) {
    this.module = module;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public PlayerRepository get() {
    return providePlayerUseCase(module, repositoryImplProvider.get());
  }

  public static PlayerUseCaseFactory create(
      PlayerModule module, Provider<PlayerRepositoryImpl> repositoryImplProvider) {
    return new PlayerUseCaseFactory(module, repositoryImplProvider);
  }

  public static PlayerRepository providePlayerUseCase(
      PlayerModule instance, PlayerRepositoryImpl repositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.bindPlayerRepository(repositoryImpl));
  }
}
