/*
 * Builds GenderRepository objects by fetching a GenderRemoteDataSource from its provider and
 * handing it to ProfileFieldsModule.provideGenderRepository. Its input comes from
 * GenderRemoteSourceProvider and its output feeds GenderDataProvider, so the data source must
 * resolve before this get() can finish.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource.GenderRemoteDataSource;
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository;

public final class GenderRepositoryProvider implements Factory<GenderRepository> {
  private final ProfileFieldsModule module;

  private final Provider<GenderRemoteDataSource> genderRemoteSource;

  public GenderRepositoryProvider(ProfileFieldsModule module,
      Provider<GenderRemoteDataSource> genderRemoteSource) {
    this.module = module;
    this.genderRemoteSource = genderRemoteSource;
  }

  @Override
  public GenderRepository get() {
    // No instance is kept, so each call returns whatever a fresh provider lookup and module call
    // produce.
    return provideInstance(module, genderRemoteSource.get());
  }

  /**
   * Only wraps the constructor; nothing is checked until get() runs.
   */
  public static GenderRepositoryProvider create(ProfileFieldsModule module,
      Provider<GenderRemoteDataSource> genderRemoteSource) {
    return new GenderRepositoryProvider(module, genderRemoteSource);
  }

  /**
   * Static form for a ready data source. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GenderRepository provideInstance(ProfileFieldsModule module,
      GenderRemoteDataSource genderRemoteSource) {
    return Preconditions.checkNotNullFromProvides(module.provideGenderRepository(genderRemoteSource));
  }
}
