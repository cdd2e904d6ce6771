package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource.GenderRemoteDataSource;

/**
 * Wraps GenderAPI into GenderRemoteDataSource via the module. Each get() fetches the API again and
 * keeps no instance.
 */
public final class GenderRemoteSourceProvider implements Factory<GenderRemoteDataSource> {
  private final ProfileFieldsModule component;

  private final Provider<GenderAPI> genderApi;

  public GenderRemoteSourceProvider(ProfileFieldsModule component, Provider<GenderAPI> genderApi) {
    this.component = component;
    this.genderApi = genderApi;
  }

  @Override
  public GenderRemoteDataSource get() {
    return provideInstance(component, genderApi.get());
  }

  public static GenderRemoteSourceProvider create(ProfileFieldsModule component,
      Provider<GenderAPI> genderApi) {
    return new GenderRemoteSourceProvider(component, genderApi);
  }

  /**
   * Static form for a ready GenderAPI. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static GenderRemoteDataSource provideInstance(ProfileFieldsModule component,
      GenderAPI genderApi) {
    return Preconditions.checkNotNullFromProvides(component.provideGenderDataSource(genderApi));
  }
}
