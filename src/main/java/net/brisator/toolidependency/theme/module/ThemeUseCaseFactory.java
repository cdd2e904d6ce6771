/*
 * Builds a ConfigUseCase from a FirebaseConfigRepository, taking the repository from its provider
 * at each get() call and constructing a new use case each time. This ends the remote-config chain
 * of types that starts at LanguageLocalSourceFactory.
 */
package net.brisator.toolidependency.theme.module;

import dagger.internal.Factory;

import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository;

public final class ThemeUseCaseFactory implements Factory<ConfigUseCase> {

  private final javax.inject.Provider<FirebaseConfigRepository> repositoryProvider;

  public ThemeUseCaseFactory(javax.inject.Provider<FirebaseConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfigUseCase get() {
    return create(repositoryProvider.get());
  }

  public static ThemeUseCaseFactory create(
      javax.inject.Provider<FirebaseConfigRepository> repositoryProvider) {
    return new ThemeUseCaseFactory(repositoryProvider);
  }

  /**
   * This overload takes a plain repository, while the Provider overload above returns the factory.
   */
  public static ConfigUseCase create(FirebaseConfigRepository repository) {
    return new ConfigUseCase(repository);
  }
}
