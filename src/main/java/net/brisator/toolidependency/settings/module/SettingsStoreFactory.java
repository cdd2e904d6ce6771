/*
 * Exposes a RemoteUpdateRepository as a FirebaseConfigRepository through
 * RepositoryModule.provideFirebaseConfigRepository. Each get() resolves the repository provider,
 * hands the result to the module method and null-checks what comes back. ThemeUseCaseFactory takes
 * this type to build a ConfigUseCase.
 */
package net.brisator.toolidependency.settings.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.brisator.toolidependency.data.repository.remote.RemoteUpdateRepository;
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository;

public final class SettingsStoreFactory implements Factory<FirebaseConfigRepository> {

  private final RepositoryModule module;

  /**
   * This provider is resolved on every get() call and never in the constructor, so this factory
   * creates no repository until one is requested.
   */
  private final javax.inject.Provider<RemoteUpdateRepository> sourceProvider;

  public SettingsStoreFactory(RepositoryModule module,
      javax.inject.Provider<RemoteUpdateRepository> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FirebaseConfigRepository get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsStoreFactory create(RepositoryModule module,
      javax.inject.Provider<RemoteUpdateRepository> sourceProvider) {
    return new SettingsStoreFactory(module, sourceProvider);
  }

  public static FirebaseConfigRepository create(RepositoryModule instance,
      RemoteUpdateRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseConfigRepository(repository));
  }
}
