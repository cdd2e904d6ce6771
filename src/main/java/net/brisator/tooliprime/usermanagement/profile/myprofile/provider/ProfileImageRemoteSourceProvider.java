/*
 * Turns a ProfileImageAPI into a ProfileImageRemoteSource through
 * ProfileFieldsModule.provideProfileImageDataSource, fetching the API from its provider on each
 * get(). It links ProfileImageApiProvider's output to ProfileImageRepositoryProvider's input;
 * provideInstance skips the provider when an API is already at hand.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource.ProfileImageRemoteSource;

public final class ProfileImageRemoteSourceProvider implements Factory<ProfileImageRemoteSource> {
  private final ProfileFieldsModule module;

  /**
   * A Provider of the API, asked again every time get() runs.
   */
  private final Provider<ProfileImageAPI> profileImageApi;

  public ProfileImageRemoteSourceProvider(ProfileFieldsModule module,
      Provider<ProfileImageAPI> profileImageApi) {
    this.module = module;
    this.profileImageApi = profileImageApi;
  }

  @Override
  public ProfileImageRemoteSource get() {
    // A null module result ends here in a NullPointerException rather than passing a null source
    // on to the repository step.
    return provideInstance(module, profileImageApi.get());
  }

  public static ProfileImageRemoteSourceProvider create(ProfileFieldsModule module,
      Provider<ProfileImageAPI> profileImageApi) {
    return new ProfileImageRemoteSourceProvider(module, profileImageApi);
  }

  /**
   * Static form for a ready API. The module result passes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static ProfileImageRemoteSource provideInstance(ProfileFieldsModule module,
      ProfileImageAPI profileImageApi) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileImageDataSource(profileImageApi));
  }
}
