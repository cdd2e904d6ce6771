/*
 * Supplies a BirthDateRepository to Dagger: it asks its provider for a BirthDateRemoteDataSource
 * and passes that to ProfileFieldsModule.provideBirthDateRepository. Calls run from get() to the
 * instance provide() to the static provide. The factory keeps no instance between calls, so any
 * caching depends on the provider and on how the factory is wrapped.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateRemoteDataSource;
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository;

public final class BirthDateRepositoryFactory implements Factory<BirthDateRepository> {

  private final ProfileFieldsModule module;

  private final Provider<BirthDateRemoteDataSource> remoteSourceProvider;

  public BirthDateRepositoryFactory(final ProfileFieldsModule module,
      final Provider<BirthDateRemoteDataSource> remoteSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public BirthDateRepository get() {
    return provide();
  }

  public BirthDateRepository provide() {
    return provide(module, remoteSourceProvider.get());
  }

  /**
   * Static construction route, equivalent to calling the constructor with the same module and
   * provider.
   */
  public static BirthDateRepositoryFactory create(final ProfileFieldsModule module,
      final Provider<BirthDateRemoteDataSource> remoteSourceProvider) {
    return new BirthDateRepositoryFactory(module, remoteSourceProvider);
  }

  public static BirthDateRepository provide(final ProfileFieldsModule module,
      final BirthDateRemoteDataSource birthDateRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideBirthDateRepository(birthDateRemoteDataSource));
  }
}
