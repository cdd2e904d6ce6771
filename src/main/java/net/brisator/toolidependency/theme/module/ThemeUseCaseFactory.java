package net.brisator.toolidependency.theme.module;

import c.b.c_2;

import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository;

/**
 * Builds ConfigUseCase on top of FirebaseConfigRepository, the type SettingsStoreFactory produces.
 * Nothing theme-specific happens here.
 */
public final class ThemeUseCaseFactory implements c_2<ConfigUseCase> {

  private final javax.a.a_2<FirebaseConfigRepository> repositoryProvider;

  public ThemeUseCaseFactory(javax.a.a_2<FirebaseConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConfigUseCase get() {
    // One new use case is made per call.
    return create(repositoryProvider.get());
  }

  public static ThemeUseCaseFactory create(
      javax.a.a_2<FirebaseConfigRepository> repositoryProvider) {
    return new ThemeUseCaseFactory(repositoryProvider);
  }

  public static ConfigUseCase create(FirebaseConfigRepository repository) {
    return new ConfigUseCase(repository);
  }
}
