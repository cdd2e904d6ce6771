package net.brisator.toolidependency.settings.module;

import c.b.c_2;
import c.b.f_2;

import net.brisator.toolidependency.data.repository.remote.RemoteUpdateRepository;
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository;

/**
 * Maps RemoteUpdateRepository to FirebaseConfigRepository, the type ThemeUseCaseFactory consumes.
 * The module instance is fixed at construction; only the repository is resolved per call.
 */
public final class SettingsStoreFactory implements c_2<FirebaseConfigRepository> {

  private final RepositoryModule module;

  private final javax.a.a_2<RemoteUpdateRepository> sourceProvider;

  public SettingsStoreFactory(RepositoryModule module,
      javax.a.a_2<RemoteUpdateRepository> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FirebaseConfigRepository get() {
    return create(module, sourceProvider.get());
  }

  public static SettingsStoreFactory create(RepositoryModule module,
      javax.a.a_2<RemoteUpdateRepository> sourceProvider) {
    return new SettingsStoreFactory(module, sourceProvider);
  }

  public static FirebaseConfigRepository create(RepositoryModule instance,
      RemoteUpdateRepository repository) {
    return f_2.b(instance.provideRemoteUpdateRepository(repository));
  }
}
