/*
 * Turns a GenderAPI into a GenderRemoteDataSource through
 * ProfileFieldsModule.provideGenderDataSource, pulling the API from its provider on every get().
 * It links GenderApiProvider's output to GenderRepositoryProvider's input; provideInstance skips
 * the provider when an API is already at hand.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource.GenderRemoteDataSource;

public final class GenderRemoteSourceProvider implements Factory<GenderRemoteDataSource> {
  private final ProfileFieldsModule module;

  /**
   * A Provider of the API rather than an API; it is queried anew on each get().
   */
  private final Provider<GenderAPI> genderApi;

  public GenderRemoteSourceProvider(ProfileFieldsModule module, Provider<GenderAPI> genderApi) {
    this.module = module;
    this.genderApi = genderApi;
  }

  @Override
  public GenderRemoteDataSource get() {
    // A null from the module stops here with a NullPointerException instead of reaching the
    // repository step.
    return provideInstance(module, genderApi.get());
  }

  public static GenderRemoteSourceProvider create(ProfileFieldsModule module,
      Provider<GenderAPI> genderApi) {
    return new GenderRemoteSourceProvider(module, genderApi);
  }

  /**
   * Static form for a ready GenderAPI. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static GenderRemoteDataSource provideInstance(ProfileFieldsModule module,
      GenderAPI genderApi) {
    return Preconditions.checkNotNullFromProvides(module.provideGenderDataSource(genderApi));
  }
}
